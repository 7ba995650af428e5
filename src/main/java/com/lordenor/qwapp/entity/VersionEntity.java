package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 版本信息. upgrade "new" means the installed version is the latest.
 */
public class VersionEntity implements Serializable {
	public String upgrade;
}
