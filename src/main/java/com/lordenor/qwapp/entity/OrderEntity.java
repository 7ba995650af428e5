/*
 * Holds one order in the forms the server returns at each stage: the settlement preview before
 * submitting, the submitted order and the order detail. The goods rows reuse the cart's
 * ShopEntity. Money amounts are doubles, the applied coupon is named by bonus_id and bonus_name,
 * and the payment choices come as two lists of PayWayEntity.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单: 确认订单时的结算 (还没有 order_sn), 提交后的订单和订单详情
 */
public class OrderEntity implements Serializable {
    public String order_id;
    public String order_sn;
    public int state;               // 0 已取消 1 待付款 2 待发货 3 待收货 4 待评价 5 已完成
    public String order_status;
    public String add_time;
    public String consignee;
    public String mobile;
    public String address;
    public List<ShoppingListEntity.ShopEntity> order_goods;
    public double goods_amount;     // 商品总价
    public double vip_amount;       // 会员价优惠
    public double discount;         // 等级折扣
    public double bonus_money;      // 优惠券
    public double shipping_fee;
    public double order_amount;     // 应付
    public String bonus_id;
    public String bonus_name;
    public int bonus_count;         // 可用优惠券数
    /**
     * Each entry maps to a PayWay through PayWayEntity.toPayWay. The default list and the other
     * list are kept apart as the server sends them.
     */
    public List<PayWayEntity> default_order_payment;
    public List<PayWayEntity> other_order_payment;
    public String pay_name;
    public String shipping_name;
    public String shipping_py;
    public String invoice_no;
    public String inv_payee;        // 发票抬头
    public List<Logistics> logistics;

    /**
     * One tracking step of the shipment: its message text and the date string the server gave.
     */
    public static class Logistics implements Serializable {
        public String message;
        public String date;
    }
}
