/*
 * Ties each payment method to the pay_code string the server uses, so it can be looked up from a
 * PayWayEntity.
 */
package com.lordenor.qwapp.entity;

/**
 * 支付方式, 按服务器的 pay_code
 */
public enum PayWay {
    支付宝支付("alipay"),
    微信支付("wxpay"),
    银联支付("unionpay"),
    其他("");

    public final String code;

    PayWay(String code) {
        this.code = code;
    }
}
