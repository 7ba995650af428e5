/*
 * Retrofit declarations for fetching a paged goods list, either for a category at /category/{id}
 * or for a brand at /common/brands/{id}. Both return an RxJava Observable of HttpResult wrapping
 * GoodsCategoryDetailEntity, so one list screen can parse either. Each endpoint has two overloads:
 * one takes free-form filters as a QueryMap, and the other names sort, page, brand, chara, min,
 * max and ad_id as separate query parameters.
 */
package com.lordenor.qwapp.api;

import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.entity.HttpResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The leading slash in every path makes Retrofit resolve it from the host root, dropping any path
 * on the base URL. In the explicit overloads, a null String parameter is left out of the query.
 * The int parameters page and ad_id are always sent, so 0 goes out rather than being omitted. In
 * the QueryMap overloads, a null map value makes Retrofit throw instead.
 */
public interface GoodsListServices {

    /**
     * 获取列表页商品信息
     *
     * @param product_type
     * @param queryMap
     */
    @GET("/category/{id}")
    Observable<HttpResult<GoodsCategoryDetailEntity>> getGoodsListBy(@Path("id") String product_type,
                                                                    @QueryMap HashMap<String, Object>
                                                                            queryMap);

    /**
     * 获取列表页商品信息
     *
     * @param product_type
     */
    @GET("/category/{id}")
    Observable<HttpResult<GoodsCategoryDetailEntity>> getGoodsListBy(@Path("id") String product_type,
                                                                @Query("sort") String sort,
                                                                @Query("page") int page,
                                                                @Query("brand") String brand,
                                                                @Query("chara") String chara,
                                                                @Query("min") String min,
                                                                @Query("max") String max,
                                                                     @Query("ad_id") int adId);


    /**
     * 获取品牌列表页商品信息
     *
     * @param product_type
     * @param queryMap
     */
    @GET("/common/brands/{id}")
    Observable<HttpResult<GoodsCategoryDetailEntity>> getBrandsGoodsListBy(@Path("id") String product_type,
                                                                    @QueryMap HashMap<String, Object>
                                                                            queryMap);

    /**
     * 获取品牌列表页商品信息
     *
     * @param product_type
     */
    @GET("/common/brands/{id}")
    Observable<HttpResult<GoodsCategoryDetailEntity>> getBrandsGoodsListBy(@Path("id") String product_type,
                                                                     @Query("sort") String sort,
                                                                     @Query("page") int page,
                                                                     @Query("brand") String brand,
                                                                     @Query("chara") String chara,
                                                                     @Query("min") String min,
                                                                     @Query("max") String max,
                                                                           @Query("ad_id") int adId);
}
