package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * The tapped splash ad, handed to MainActivity as the extra "splash". type is a link type of
 * HomeEntity.gotoActivity.
 */
public class SplashAdEntity implements Serializable {
	public String img_url;
	public String link_url;
	public int type;
}
