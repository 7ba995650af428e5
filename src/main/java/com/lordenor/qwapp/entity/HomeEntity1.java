/*
 * A home page model parallel to HomeEntity: it adds category_recommend_list, and its Recommend and
 * Promotion carry fewer fields (no img_url or show_style on Recommend, no market_price on
 * Promotion). Its ad lists reuse HomeEntity.HomeItem, so items can go through
 * HomeEntity.gotoActivity, but it has no routing of its own.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 主页数据类
 *
 */
public class HomeEntity1 implements Serializable {
	public List<Goods> product_recommendation;
	public List<HomeEntity.HomeItem> pop_layer; // 弹窗广告
	public int remaining_time; // 属性
	public int template_id; // 模版id
	public List<HomeEntity.HomeItem> top_ads; // 顶部广告
	public List<Recommend> category_recommend_list; // 类型推荐
	public List<Recommend> other_recommend_list; // 活动推荐

	public List<Promotion> promotion_list; // 特价活动

	public List<HomeEntity.HomeItem> everyone_is_buying; // 抢购列表1
	public List<HomeEntity.HomeItem> hot_list; // 抢购列表2
	public static class Recommend implements Serializable {
		public int type;
		public String link_url;
		public String main_title;
		public String subtitle;
		public List<HomeEntity.HomeItem> ad_list;
	}

	public static class Promotion implements Serializable {
		public int goods_id;
		public String goods_name;
		public String img_url;
		public double app_price;
		public String special_id;
		public int special_type;
		public int goods_attr; // 1:拼货 2:拼团 3:暂无活动 5:开团 6:秒杀
	}


	/**
	 * Field for field the same as HomeEntity.Goods, but a separate type, so the two are not
	 * assignable to each other.
	 */
	public static class Goods implements Serializable {

		public String goods_id;
		public String goods_sn;
		public String goods_name;
		public String difference;
		public String sort_order;
		public String goods_number;
		public String market_price;
		public String app_price;
		public String img_url;
		public String seller_note;
		public String user_number;
		public String special_id;
		public String special_price;
		public String goods_attr;
		public String discount;//已折扣
		public String sold_num;
		public String special_type;
	}


}
