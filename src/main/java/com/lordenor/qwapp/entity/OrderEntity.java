package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

public class OrderEntity implements Serializable {
    public double order_amount;
    public List<PayWayEntity> default_order_payment;
    public List<PayWayEntity> other_order_payment;
    public String order_sn;
}
