/*
 * Holds one recommended app's name, icon, description and package URL, plus its local download
 * progress.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 推荐应用
 */
public class AppEntity implements Serializable {
	public String app_name;
	public String app_icon;
	public String app_desc;
	public String app_download;	// 安装包地址
	public boolean isDownload;	// 正在下载
	public int progress = -1;	// 下载进度, -1: 没有下载
}
