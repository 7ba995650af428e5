/*
 * Paged order list response; implementing IPageData lets generic paging code read the page count
 * and the current orders through its two methods.
 */
package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListEntity implements IPageData<OrderListEntity.Order>{

    public String c_total;
    public int page_total;
    public int c_page_next;
    public List<Order> order_list;


    public static class Order implements Serializable{
        public String order_id;
        public String order_sn;
        public String order_status;
        public ArrayList<ShoppingListEntity.ShopEntity> order_goods;
        public String order_amount;
        public String add_time;
        public String invoice_no;
        public int pay_id;
        public double deposit;
        public HomeEntity.HomeItem ad_model;//快递信息
        public int is_comment; // 0 未评论 1 已评论
        public String shipping_py ; // 快递公司拼音
        public String shipping_name; // 快递公司名称
    }

    @Override
    public int getTotalPageCount() {
        // Returned as is, so a value never set reads as 0 pages.
        return page_total;
    }

    @Override
    public List<Order> getListData() {
        // Returns the field itself, which is null if order_list was never set.
        return order_list;
    }

}
