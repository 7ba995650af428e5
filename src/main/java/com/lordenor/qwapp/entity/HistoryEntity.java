/*
 * Holds one row of the browse history list: either a date heading or a viewed goods item, with its
 * price, sales and comment count kept as strings.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 浏览历史的商品 (date 不为空时是日期标题行)
 */
public class HistoryEntity implements Serializable {
	public String date;
	public long current;	// 浏览时间 (毫秒)
	public String goods_id;
	public String goods_name;
	public String app_price;
	public String img_url;
	public String sold_num;
	public String comment_count;
}
