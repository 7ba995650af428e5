/*
 * Describes one payment option the server offers, and maps its pay_code onto the PayWay enum.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 一种支付方式: 名称、说明、用它支付立减的金额
 */
public class PayWayEntity implements Serializable {
    public String pay_id;
    public String pay_code;
    public String pay_name;
    public String pay_short;
    public double pay_deduction;

    /**
     * Walks PayWay.values() in declaration order and returns the first whose code equals pay_code.
     * A null or unlisted pay_code matches none and gives 其他.
     */
    public static PayWay toPayWay(PayWayEntity entity) {
        for (PayWay way : PayWay.values()) {
            if (way.code.equals(entity.pay_code)) {
                return way;
            }
        }
        return PayWay.其他;
    }
}
