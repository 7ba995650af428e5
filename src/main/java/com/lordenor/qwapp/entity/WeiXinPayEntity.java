/*
 * Holds the answer to a pay request: the pay string for each payment channel, plus the ad on the
 * pay success page. Alipay and UnionPay get plain strings. The WeChat SDK request and the WFT
 * route get structured fields.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 支付请求的结果: 各支付方式的支付串, 支付成功页的广告
 */
public class WeiXinPayEntity {
    public String alipay_string;
    public WxPay wxpay_string;
    public WftPay wftpay_string;   // 威富通 (微信)
    public String union_string;    // 银联 tn
    public AfterSettlementAd after_settlement_ad;

    /**
     * These fields are the ones a WeChat SDK pay request is filled from: app id, partner id,
     * prepay id, nonce, timestamp and signature.
     */
    public static class WxPay {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    /**
     * Only an app id and a token id are given for this route.
     */
    public static class WftPay {
        public String app_id;
        public String token_id;
    }

    /**
     * 支付成功页的广告, 点击同首页广告
     */
    public static class AfterSettlementAd extends UserInfoEntity.HomeItem implements Serializable {
    }
}
