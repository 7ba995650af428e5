/*
 * Response model for a goods detail page: the product record, gallery images, promotions,
 * recommended goods, comments, ads, coupons and a bundled package. Comment entries reuse
 * GoodsCommentEntity.Comment, so both screens share one comment shape. All nested types are
 * Serializable for passing in a Bundle.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailEntity implements Serializable{

    public GoodsInfo goods_info;
    public String comment_count;
    public List<Recommend> recommend_goods;
    public List<String> gift_list;
    public List<String> goods_gallery;
    public List<String> promotion_list;
    public List<GoodsCommentEntity.Comment> comment_list;
    public int page_total;
    public List<GoodsAdd> goods_ad;
    public GoodsAdd goods_float_ad;
    public String web_path;
    public String xcx_id;
    public String xcx_path;
    public BonusInfo bonus_info;

    public Package package_info;

    public int package_total;

    /**
     * Mixes types as received: prices and sold_num are strings, while flags such as is_collection,
     * is_new, hot and vedio are ints, unlike the list model where the same names are strings.
     */
    public static class GoodsInfo implements Serializable {
        public int collection_id;
        public String goods_id;
        public String goods_name;
        public String goods_sn;
        public String app_price;
        public String market_price;
        public String payment_reduction;
        public String price_range;
        public int is_collection;
        public int is_new;
        public String sold_num;
        public int goods_attr;
        public int zt_id;
        public String user_price;
        public String user_reduction;
        public int hot;
        public int is_special;
        public int special_type;
        public int referer_type;
        public int special_id;
        /**
         * The only double in the record; the other amounts are strings.
         */
        public double deposit;
        public int vedio;
        public String easemob_url;
        public int pay_points;
        public String seller_note;
        public String video_url;
        public int remaining_time;
        public int is_free_shipping; //是否支持免邮 1 包邮 0 不包邮
    }

    /**
     * Same fields as the list page's GoodsTopAd; used both as a list in goods_ad and as the single
     * goods_float_ad.
     */
    public static class GoodsAdd implements Serializable {
        public int type;
        public String type_name;
        public String img_url;
        public String main_title;
        public String subtitle;
        public String link_url;
    }

    public static class Recommend implements Serializable {
        public String goods_id;
        public String goods_name;
        public String app_price;
        public String goods_img;
    }


    public static class Bonus implements Serializable {
        public String type_name;
        public String type_money;
        public String min_goods_amount;
        public String use_start_date;
        public String use_end_date;
        public String bonus_description;
        public String due_days;
        public String type_id;
    }

    /**
     * Both lists hold Bonus entries, whose amounts and dates are all strings.
     */
    public static class BonusInfo implements Serializable{
        public List<Bonus> can_receive;//可领取的优惠券
        public List<Bonus> already_receive;//已领取的优惠券
    }

    /**
     * A bundle offer with its own price fields as strings plus the goods it contains, each
     * described by the nested Goods type.
     */
    public static class Package implements Serializable {
        public String package_id;
        public String package_name;
        public String package_price;
        public String package_discount;
        public String package_goods_price;
        public List<Goods> goods_list;

        public static class Goods implements Serializable {
            public String goods_id;
            public String goods_name;
            public String goods_sn;
            public String goods_price;
            public String goods_img;
        }
    }
}
