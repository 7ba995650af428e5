/*
 * Receives WeChat's payment callback and relays its errCode as the local broadcast
 * ACTION_PAY_RESULT. PayBaseFragment's receiver turns that broadcast into paySuccess(2) or
 * payFailed, and this page finishes after any response.
 */
package com.lordenor.qwapp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lordenor.qwapp.constant.Canstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调页 (wxapi.WXPayEntryActivity): 把支付结果 errCode 广播给收银台, 然后关闭。
 */
public class WXQWPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The action and extra key are the contract with PayBaseFragment's receiver; both sides read
     * these same constants.
     */
    public static final String ACTION_PAY_RESULT = "com.lordenor.qwapp.WXPAY_RESULT";
    public static final String EXTRA_ERR_CODE = "errCode";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Canstants.APP_ID_WERXIN);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are broadcast; other response types just close the page. The
        // broadcast is local, so only receivers in this process get it.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_PAY_RESULT).putExtra(EXTRA_ERR_CODE, resp.errCode));
        }
        finish();
    }
}
