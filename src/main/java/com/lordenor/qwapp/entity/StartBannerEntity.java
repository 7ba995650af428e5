package com.lordenor.qwapp.entity;

/**
 * 启动页广告. The ad is shown only when ads_status is 1.
 */
public class StartBannerEntity {
	public int ads_status;
	public StartAds start_ads_list;

	public static class StartAds {
		public String img_url;
		public String link_url;
		public int type;
	}
}
