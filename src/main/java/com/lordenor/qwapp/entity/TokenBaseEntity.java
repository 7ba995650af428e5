/*
 * Flags and counts sent alongside the config token, nested in ConfigEntity.base_data; the flags
 * are ints rather than booleans.
 */
package com.lordenor.qwapp.entity;

public class TokenBaseEntity {
	public int channel_show;	// 渠道标识 
	public int category_hidden;	// 首分类是否显示
	public int is_login ;	// 是否登陆
	public int carts_count;	// 购物车数量
	public int apps_show;	// 版本是否可以更新
	public String pb_bg_img;	// 拍做背景图
	public String wx_icon_img;//微信公众号信息
	public String wx_number;
	public String wx_number_name;
	public String pb_number;

}
