package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class CouponsEntity implements Serializable {
    public double type_money;
    public String bonus_description;
    public String start_date;
    public String end_date;
    public int landing_type;
    public String landing_link;
    public int is_expiring;
    public String bonus_id;
    public boolean isBaoYouQuan;
    public String unavailable_desc;
    public String order_id;
    public int status;
}
