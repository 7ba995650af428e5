package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 用户中心数据类
 * 
 * 
 */
public class UserInfoEntity implements Serializable {

	public int collection_count;
	public int expired_bonus_count;
	public Info info;
	public int is_sign_in;		//0:没有签到，1：已签到
	public OrderInfo order_info;// 订单部分
	public String notice_count;	//系统消息数量
	public int orders_count;	// 购物车商品数量
	public int is_have_message;
	public RankInfo rank_info;	// 用户会员信息
	public HomeItem ad_info;
	public WeChatKeFu wechat_kefu;
	public String praise_count;
	public String reply_count;
	 /**
	  * Info, OrderInfo, RankInfo and WeChatKeFu are inner classes. Each instance needs and keeps a
	  * reference to a UserInfoEntity, and serializing one also serializes its outer object.
	  */
	 public class Info implements Serializable {
		public String user_name;	// 用户名称 - （已登录）
		public String avatar;		// 用户头像  - （已登录）
		public String birthday;		// 用户生日  - （已登录）
		public String other_name;
		public String mobile_phone;
		public int marriage_status;	// 用户婚姻状况  - （已登录）
		public int pay_points;		// 用户积分  - （已登录）
		public String rank_points;	// 用户等级积分  - （已登录）
		public String rank_name;	// 用户会员等级  - （已登录）
		public int sex;				// 用户性别  - （已登录）
		public int sign_in_count;	// 用户签到总数  - （已登录）
		public String user_id;
		public int sexual_orientation ;
		public int is_support_img ;//是否支持上传图片
		public int is_can_post ;//是否可以发帖
		public String token;
		public String user_label;
		public String live_sign;
		public int info_rogress;
		public long address_id ;
		public int exp_value ;
		public int community_sex;
	}

	// 订单
	public class OrderInfo implements Serializable {
		public int wait_paying;		// 待付款 - （已登录）
		public int wait_send;		// 待发货 - （已登录）
		public int wait_collect;	// 待收货 - （已登录）
		public int wait_comment;	// 待评价 - （已登录）
		public int total;
	}

	public class RankInfo implements Serializable{

		public String rank_name;
		public String next_rank_name;
		public String max_points;
		public int discount;
		public String shipping_fee;//邮费
//		0--包邮
//		>0--邮费

	}

	/**
	 * Static, unlike the others, so HomeEntity.HomeItem can extend it and HomeEntity.gotoActivity
	 * accepts both. Codes 14 to 18 are handled there but are not listed below.
	 */
	public static class HomeItem implements Serializable {
		public int type; // 格式：number //1：商品详情2：图文详情3：外部URL 4：特价分类列表 5：分类商品列表 6:积分专区
		// 7:品牌街 8：日记话题详情页 9:专表 10：帖子 11：积分商品列表 12：签到主页 13:自定义底部tab

		public String json_data;
		public String link_url;
		public String main_title;
		public String goods_price;
		public String img_url;
		public int position_id;
		public String ad_id;
		public String order_id;
		public String subtitle;
	}
	public class WeChatKeFu implements Serializable{
		public String wechat_name;
		public String avatar;
		public String desc;

	}
}
