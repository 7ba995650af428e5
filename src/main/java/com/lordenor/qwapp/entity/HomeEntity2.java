package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 主页数据类 (模版2, HomePageFragment2)
 */
public class HomeEntity2 implements Serializable {
	public int template_id; // 模版id
	public int remaining_time; // 抢购倒计时 (秒)
	public List<HomeEntity.HomeItem> top_ads; // 顶部广告
	public List<HomeEntity.HomeItem> hot_list; // 分类入口
	public List<HomeEntity.HomeItem> everyone_is_buying; // 抢购: 大图, 上, 下
	public List<HomeEntity.HotDaily> hot_topic; // 热门话题 (日记)
	public List<HomeEntity.Recommend> other_recommend_list; // 楼层
	public List<HomeEntity.Goods> product_recommendation; // 推荐商品
}
