/*
 * Declares the start-page banner request for Retrofit.
 */
package com.lordenor.qwapp.api;

import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.entity.StartBannerEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 启动页广告
 */
public interface VersionService {

    /**
     * Returns a Retrofit Call rather than an Observable, unlike the other services.
     */
    @GET("/start/banner")
    Call<HttpResult<StartBannerEntity>> getStartBannerInfo();
}
