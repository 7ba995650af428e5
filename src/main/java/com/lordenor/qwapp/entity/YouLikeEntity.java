package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

public class YouLikeEntity implements Serializable {
    public List<ProductRecommendationBean> product_recommendation;

    public static class ProductRecommendationBean implements Serializable {
        public String img_url;
        public String goods_name;
        public String app_price;
        public String goods_id;
    }
}
