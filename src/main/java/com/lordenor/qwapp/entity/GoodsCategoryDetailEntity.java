/*
 * Response model for a goods list page: totals and paging, filter options under screening,
 * category labels, the goods themselves and a top ad. Every nested type is Serializable so the
 * whole result can travel in an Intent or Bundle.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryDetailEntity implements Serializable{

    public int c_total;
    public int page_total;
    public String cat_id;
    public Screening screening;
    public String brand_name;
    /**
     * Both category lists start empty when the object is built with its constructor, whereas
     * goods_list and the other references start null.
     */
    public List<Cat> cat_list=new ArrayList<>();
    public List<Cat> category_labels=new ArrayList<>();
    public List<GoodsInfo> goods_list;
    public GoodsTopAd ad_info;
    public int c_page_next;
    public String link_url;


    /**
     * Prices, counts and flags are kept as strings as received; only is_free_shipping is numeric.
     */
    public static class GoodsInfo implements Serializable {
        public String goods_id;
        public String goods_name;
        public String app_price;
        public String promote;//促销价
        public String img_url;
        public String comment_num;//评论
        public String hot;
        public String is_new;
        public String vedio;//是否有视频
        public String sold_num; //已售销量
        public int is_free_shipping; //是否支持免邮 1 包邮 0 不包邮
        public List<Label> labels;
        public List<Pos> word_pos;


    }

    public static class Cat implements Serializable{
        public String cat_name;
        /**
         * An int here, unlike the String link_url fields elsewhere in this model.
         */
        public int link_url;
    }

    public static class Screening implements Serializable{
        public List<PriceGrade> price_grade;
        public List<Brands> brands;
        public List<Characteristic> characteristic;

    }

    public static class PriceGrade implements Serializable {
        public String price_range;
        public int min;
        public int max;
        public int selected;
    }

    public static class Label implements Serializable {
        public String label_name;
        public int label_type;
        public String goods_id;
    }

    public static class Brands implements Serializable {
        public int brand_id;
        public String brand_name;

    }

    public static class Characteristic implements Serializable {
        public String name;
        public String chara;
    }

    /**
     * A start/end pair of ints; each GoodsInfo carries a list of them in word_pos.
     */
    public static class Pos implements Serializable {
        public int start;
        public int end;
    }

    public static class GoodsTopAd implements Serializable {
        public int type;
        public String type_name;
        public String img_url;
        public String main_title;
        public String subtitle;
        public String link_url;
    }
}
