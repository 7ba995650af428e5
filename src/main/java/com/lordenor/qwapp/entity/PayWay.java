package com.lordenor.qwapp.entity;

public enum PayWay {
    支付宝支付, 微信支付, 银联支付
}
