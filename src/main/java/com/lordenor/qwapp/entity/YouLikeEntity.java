/*
 * Holds the goods list of the recommendation grid, with the price kept as a string.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 猜你喜欢: the recommended goods of the grid.
 */
public class YouLikeEntity implements Serializable {
    public List<ProductRecommendationBean> product_recommendation;

    public static class ProductRecommendationBean implements Serializable {
        public String goods_id;
        public String goods_name;
        public String img_url;
        public String app_price;
    }
}
