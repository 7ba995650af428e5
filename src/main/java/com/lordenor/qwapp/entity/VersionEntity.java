package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 版本信息. upgrade "new" means the installed version is the latest.
 */
public class VersionEntity implements Serializable {
	public String upgrade;
	public String version_name;
	public String desc;			// 更新内容
	public String download_url;	// 安装包地址
}
