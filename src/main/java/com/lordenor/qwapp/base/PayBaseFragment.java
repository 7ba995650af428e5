package com.lordenor.qwapp.base;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class PayBaseFragment extends _BaseFragment {
    // [skeleton: cart]
    public double depositEnd;

    public abstract void paySuccess(int type);

    public abstract void payFailed(String errMsg);

    public abstract IWXAPI getIWXAPI();

    public abstract String getWeChatAppId();

    public void aliPay(String orderInfo) {
    }

    public void weChatPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
    }

    public void swiftpaasPay(String tokenId) {
    }

    public void unionPay(String tn) {
    }
}
