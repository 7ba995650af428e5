package com.lordenor.qwapp.api;

import com.lordenor.qwapp.entity.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 统计: ad taps and completed shares.
 */
public interface StatisticsService {

    /**
     * 广告点击量
     */
    @FormUrlEncoded
    @POST("/statistics/ad")
    Observable<HttpResult<Object>> adAmount(@Field("ad_id") String ad_id, @Field("position_id") int position_id);

    /**
     * 分享回调; the answer's message is shown to the user.
     */
    @FormUrlEncoded
    @POST("/statistics/share")
    Observable<com.zhusx.core.network.HttpResult> shareCallBack(@Field("share_type") String share_type);
}
