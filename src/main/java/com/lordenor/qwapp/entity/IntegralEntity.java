package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城: the user's points and the goods bought with points.
 */
public class IntegralEntity implements Serializable {
    public int pay_points;
    public List<Goods> goods_list;

    public static class Goods implements Serializable {
        public String goods_id;
        public String goods_name;
        public String img_url;
        public int pay_points;
    }
}
