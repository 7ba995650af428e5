/*
 * Describes a goods item's property answer. parameter is a list of name and value pairs for
 * display. standard wraps the purchasable specs, and each spec carries its attribute id, value
 * text and price, all as strings.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性列表: the goods parameters, and the specs (规格) it is sold in.
 */
public class GoodsPropertyEntity implements Serializable {
    public List<Parameter> parameter;
    public Standard standard;

    public static class Parameter implements Serializable {
        public String attr_name;
        public String attr_value;
    }

    public static class Standard implements Serializable {
        public List<Item> standard_list;
    }

    /**
     * One spec the goods is sold in. The price stays a string as the server sends it.
     */
    public static class Item implements Serializable {
        public String goods_attr_id;
        public String attr_value;
        public String attr_price;
    }
}
