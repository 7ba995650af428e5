/*
 * Home page response model whose lists of ads, promotions, recommendations, topics and a live room
 * feed the main screen, plus the static gotoActivity router that turns a clicked item's type and
 * link_url into navigation. The short overloads fill missing arguments with null or 0 and all end
 * in the seven-argument version. That version first reports the ad click when the item carries
 * position and ad ids. It then switches on type to open a fragment through NavUtils, a web or
 * external view, a component route or a mini program.
 */
package com.lordenor.qwapp.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lordenor.qwapp.api.StatisticsService;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.ui.WebActivity;
import com.lordenor.qwapp.ui.bbs.BBSHomeFragment;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchResultFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.util.NavUtils;
import com.zhusx.core.debug.LogUtil;

import java.io.Serializable;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页数据类
 *
 */
public class HomeEntity implements Serializable {
	public List<Goods> product_recommendation;
	public List<HomeItem> pop_layer; // 弹窗广告
	public int remaining_time; // 属性
	public int template_id; // 模版id
	public List<HomeItem> top_ads; // 顶部广告
	public List<Recommend> other_recommend_list; // 活动推荐

	public List<Promotion> promotion_list; // 特价活动

	public List<HomeItem> everyone_is_buying; // 抢购列表1
	public List<HomeItem> hot_list; // 抢购列表2
	public List<HomeItem> activity_ad_list; // 抢购列表3
	public List<HomeItem> activity_down_ad_list; // 抢购列表4
	public List<HomeItem> hot_topic_up_ad; // 话题上方广告
	public List<HomeItem> hot_topic_down_ad; // 话题下方广告
	public String presetkey;//自定义参数
	public List<HotDaily> hot_topic; // 热门话题
	public Live room_info;
	/**
	 * Takes the base UserInfoEntity.HomeItem, so both HomeEntity.HomeItem and the user-centre ad
	 * item can be passed; item must not be null.
	 */
	public static void gotoActivity(UserInfoEntity.HomeItem item ,Context context){
		gotoActivity(item.type,item.link_url, item.main_title,context, item.order_id, item.position_id, item.ad_id);
	}
	public static void gotoActivity(int type, String url,String main_title, Context context) {
		// Passes position_id 0 and a null ad_id, so calls through this overload never trigger the
		// click report.
		gotoActivity(type, url,main_title, context, null, 0, null);
	}
	public static void gotoActivity(int type, String url,Context context) {
		gotoActivity(type, url,null, context, null, 0, null);
	}
	public static void gotoActivity(int type, String url, String main_title,Context context, String order_id,
									int position_id, String ad_id) {
		// Reports only when both ids are present, e.g. position_id 3 with ad_id "12"; position_id
		// 0 or an empty ad_id skips it. The request runs on a new thread and its result goes to a
		// plain BaseSubscriber, so the navigation below never waits for it.
		if (position_id != 0 && !TextUtils.isEmpty(ad_id)) {
			StatisticsService statisticsService = RetrofitUtil.createApi(context, StatisticsService.class);
			statisticsService.adAmount(ad_id, position_id).subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<>());
		}
		Bundle bundle = new Bundle();
		// Fragment routes receive adType through this bundle; cases 3, 13 and 15 do not use the
		// bundle.
		bundle.putInt("adType", type);
		// Types with no case here, such as 2, 7, 11 or 12, do nothing beyond the click report.
		switch (type) {
			case 3: // 外部url
				// Any failure, such as a null url or no app able to handle it, is caught and only
				// logged in debug builds.
				try {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				} catch (Exception e) {
					if (LogUtil.DEBUG) {
						LogUtil.e(e);
					}
				}
				break;
			case 1: // 商品详情
				bundle.putString("extra_id", url);
				NavUtils.startActivityForFragment(context, GoodsDetailRootFragemet.class, bundle);
				break;
			// Cases 4, 5 and 16 are identical, opening the goods list with link_url as extra_id.
			case 4: // 特价
				bundle.putString("extra_id", url);
				NavUtils.startActivityForFragment(context, GoodsListContainerFragment.class, bundle);
				break;
			case 5: // 分类
				bundle.putString("extra_id", url);
				NavUtils.startActivityForFragment(context, GoodsListContainerFragment.class, bundle);
				break;
			case 8: // 日记话题详情页
				bundle.putString("extra_id", url);
				NavUtils.startActivityForFragment(context, DailyDetailFragment.class, bundle);
				break;
			case 9: // 专表
				bundle.putString("extra_id", url);
				if (!TextUtils.isEmpty(main_title)) {
					bundle.putString("extra_String", main_title);
				}
				NavUtils.startActivityForFragment(context, GoodsListContainerFragment.class, bundle);
				break;
			case 18: // 社区
				NavUtils.startActivityForFragment(context, BBSHomeFragment.class, bundle);
				break;
			case 10: // 帖子
				bundle.putString("extra_id", url);
				NavUtils.startActivityForFragment(context, BBSDetailFragment.class, bundle);
				break;
			case 6: // 活动
				bundle.putString("extra_id", url);
				if (!TextUtils.isEmpty(order_id)) {
					bundle.putString("extra_String", order_id);
				}
				NavUtils.startActivityForFragment(context, TopicWebFragment.class, bundle);
				break;
			case 13://自定义底部tab type=13时，link_url 字符串传值

				// Built as a plain Intent to WebActivity, so adType is not passed; link_url goes
				// in as extra_String.
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("extra_String", url);
				context.startActivity(intent);
				break;
			case 14:
				// 微课堂
				bundle.putString("extra_String", url);
				// Opened by URI through the component router rather than by fragment class,
				// carrying link_url as extra_String.
				UIRouter.getInstance().openUri(context, "DDComp://school/home", bundle);
				break;
			case 15://type=15时，link_url为json格式。appid小程序原始id;path小程序页面
                // link_url is parsed as a JSON object, once per key; {"appid":"a","path":"p"} sets
                // userName "a" and path "p". No exception is caught in this case, so text that is
                // not a JSON object throws to the caller.
                String appid = JSON.parseObject(url).getString("appid");
				String path = JSON.parseObject(url).getString("path");
				IWXAPI api = WXAPIFactory.createWXAPI(context, Canstants.APP_ID_WERXIN);
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = appid;
				if (path!=null && !path.isEmpty()){req.path =path;} ;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
				//可选打开 开发版，体验版和正式版
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;	// 正式版:0，测试版:1，体验版:2
				api.sendReq(req);
				break;
			case 16:
				bundle.putString("extra_id", url);
				NavUtils.startActivityForFragment(context, GoodsListContainerFragment.class, bundle);
				break;
			case 17://跳转指定搜索结果【精准结果】
				bundle.putString("extra_String", url);
				NavUtils.startActivityForFragment(context, SearchResultFragment.class, bundle);
				break;
		}

	}

	public static class HotDaily implements Serializable {
		public String topic_id;
		public String title;
	}

	public static class Recommend implements Serializable {
		public String img_url;
		public String main_title;
		public String subtitle;
		public int type;
		public String link_url;
		public int show_style;
		/**
		 * Nested items of a recommendation block, each routable through gotoActivity.
		 */
		public List<HomeItem> ad_list;
	}

	public static class Promotion implements Serializable {
		public int goods_id;
		public String goods_name;
		public String img_url;
		public double app_price;
		public String special_id;
		public int special_type;
		public int goods_attr; // 1:拼货 2:拼团 3:暂无活动 5:开团 6:秒杀
		public String market_price; // 原价
	}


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

	/**
	 * Adds no fields; it lets home lists use the HomeEntity name while sharing
	 * UserInfoEntity.HomeItem's fields and the item overload of gotoActivity.
	 */
	public static class HomeItem extends UserInfoEntity.HomeItem implements  Serializable{
	}
	public static class Live implements Serializable {
		public String title;
		public String userid;
		public String hls_play_url;
		public String nickname;
		public String fileid;
		public String groupid;
		public String timestamp;
		public int is_show;
		public String headpic;
		public String id;
		public int viewer_count;//步数（报名人数）
		public String location;
		public String frontcover;
		public String play_url;
		public int type;// 0 直播 1回放
		public int status;
		public String video_icon;
		public int like_count;
	}
}
