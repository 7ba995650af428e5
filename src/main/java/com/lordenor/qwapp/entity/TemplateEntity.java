package com.lordenor.qwapp.entity;

/**
 * UI template ids chosen by the server. A new instance (all 0) is the default template.
 */
public class TemplateEntity {
	public int sites_template_id;		// 首页模板
	public int category_template_id;	// 分类页模板
	public int users_template_id;		// 用户中心模板
}
