package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class PayWayEntity implements Serializable {
    // [skeleton: cart]

    public static PayWay toPayWay(PayWayEntity entity) {
        return null;
    }
}
