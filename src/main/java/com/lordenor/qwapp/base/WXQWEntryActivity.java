/*
 * Receives WeChat's callbacks. onCreate and onNewIntent hand the intent to the IWXAPI, which calls
 * onReq or onResp, and both of those finish the activity. A successful login authorization leaves
 * its code in BaseLoginFragment.TOKEN for the login page to read.
 */
package com.lordenor.qwapp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordenor.qwapp.constant.Canstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面 (wxapi.WXEntryActivity): 登录授权成功时把 code 留给登录页面 (BaseLoginFragment.TOKEN),
 * 分享等其它回调直接关闭。
 */
public class WXQWEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Canstants.APP_ID_WERXIN, false);
        // handleIntent returns false when it cannot handle the intent; the page then closes
        // without any callback.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A failed or cancelled login, or any other response type such as a share, leaves
            // TOKEN unchanged.
            BaseLoginFragment.TOKEN = ((SendAuth.Resp) resp).code;
        }
        finish();
    }
}
