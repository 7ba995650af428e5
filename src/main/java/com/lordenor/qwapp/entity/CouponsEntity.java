package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponsEntity implements Serializable {
	public String bonus_id;
	public double type_money;			// 面额
	public String bonus_description;	// "使用条件,适用范围"
	public String start_date;			// 开始时间 (秒)
	public String end_date;				// 结束时间 (秒)
	public int landing_type;			// 立即使用: 1 商品列表 2 专题, 0 不显示
	public String landing_link;
	public int is_expiring;				// 是否即将过期: 0-否；1-是；
	public String order_id;				// 使用的订单, 0: 未使用
	public String unavailable_desc;		// 不可用原因
	public boolean isBaoYouQuan;		// 包邮券
	public int status;					// 1: 可以使用
}
