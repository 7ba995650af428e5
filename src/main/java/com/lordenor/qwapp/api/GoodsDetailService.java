package com.lordenor.qwapp.api;

import com.lordenor.qwapp.entity.GoodsImageVideoEntity;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;
import com.lordenor.qwapp.entity.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 商品详情 第二页: detail images and parameters.
 */
public interface GoodsDetailService {

    /**
     * 图文详情
     */
    @GET("/goods/images")
    Observable<HttpResult<GoodsImageVideoEntity>> getGoodsImages(@Query("goods_id") String goods_id);

    /**
     * 商品参数 (same answer as LoadData.Api.商品属性列表)
     */
    @GET("/goods/attr")
    Observable<HttpResult<GoodsPropertyEntity>> getGoodsProperty(@Query("goods_id") String goods_id);
}
