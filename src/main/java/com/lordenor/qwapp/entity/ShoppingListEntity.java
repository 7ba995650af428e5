package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingListEntity implements Serializable, SelectGoodsPriceInterface {
    // [skeleton: cart]
    public UserInfoEntity.HomeItem top_ad;
    public UserInfoEntity.HomeItem float_ad;
    public List<ShopEntity> carts_list;

    @Override
    public List<String> getRecIds() {
        return new ArrayList<>();
    }

    @Override
    public double getPayTotalPrice() {
        return 0;
    }

    public static class ShopEntity implements Serializable {
        public int rec_id;
        public String goods_id;
        public int goods_number;
        public double goods_attr_price;
        public double user_price;
        public double app_price;
        public int is_special;
        public String extension_code;
        public String special_id;
        public String special_type;
        public String goods_attr;
        public String goods_img;
        public String goods_name;
        public String promotion_msg;
        public String goods_spec_name;
        public int is_expiry;
        public int itemMode;
        public boolean isCheck;
    }
}
