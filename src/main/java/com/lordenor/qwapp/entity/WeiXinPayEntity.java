package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class WeiXinPayEntity implements Serializable {
    // [skeleton: cart]
    public String alipay_string;
    public WxPay wxpay_string;
    public WftPay wftpay_string;
    public String union_string;
    public AfterSettlementAd after_settlement_ad;

    public static class WxPay implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    public static class WftPay implements Serializable {
        public String app_id;
        public String token_id;
    }

    public static class AfterSettlementAd implements Serializable {
    }
}
