/*
 * Holds the cart answer. The selection state and totals come from GetCarFeeEntity, and this class
 * adds a top ad, a floating ad and the cart rows. Each ShopEntity row mixes fields from the server
 * with two that are only set on the device for the list view.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表, 带选中状态和总价
 */
public class ShoppingListEntity extends GetCarFeeEntity {
    public HomeEntity.HomeItem top_ad;
    public HomeEntity.HomeItem float_ad;
    public List<ShopEntity> carts_list;

    /**
     * One cart row. The same type also holds the goods of an order in OrderEntity.order_goods.
     */
    public static class ShopEntity implements Serializable {
        public int rec_id;
        public String goods_id;
        /**
         * Quantity in the cart. Changing it goes through the cart-number request, which sends
         * rec_id and goods_number.
         */
        public int goods_number;
        public double goods_attr_price;
        public double user_price;   // 会员价
        public double app_price;
        public int is_special;      // 1 特价
        public String extension_code; // package_buy 套餐
        public String special_id;
        public String special_type;
        public String goods_attr;   // 属性 id
        public String goods_img;
        public String goods_name;
        public String promotion_msg;
        public String goods_spec_name;
        public int is_expiry;       // 1 有效, 其他 失效
        public int itemMode;        // 列表里的行类型 (本地)
        public boolean isCheck;     // 选中 (本地, 跟着服务器)
    }
}
