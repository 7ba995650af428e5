package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class HistoryEntity implements Serializable {
    public String date;
    public long current;
    public String goods_name;
    public String app_price;
    public String img_url;
    public String goods_id;
    public String sold_num;
    public String comment_count;
}
