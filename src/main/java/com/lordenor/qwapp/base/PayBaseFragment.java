/*
 * Hands a server-issued payment payload to Alipay, WeChat, the 威富通 plugin or UnionPay, and turns
 * the outcomes into paySuccess(type) or payFailed(message). Alipay runs payV2 on a new thread and
 * posts its result to the main thread. WeChat and the plugin report through WXQWPayEntryActivity's
 * local broadcast, which a receiver registered on first use picks up; onDestroy removes that
 * receiver. UnionPay answers through onActivityResult. Subclasses supply the two callbacks plus
 * the IWXAPI and the WeChat app id.
 */
package com.lordenor.qwapp.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.lordenor.qwapp.ui.CommonActivity;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * 支付页的基类: 把服务器给的支付串交给支付宝、微信 (或威富通)、银联。结果回到 paySuccess(type)
 * (1 支付宝, 2 微信, 3 银联) 或 payFailed(提示)。微信的结果经 WXPayEntryActivity 回来。
 */
public abstract class PayBaseFragment extends _BaseFragment implements CommonActivity.IActivityResult {

    /**
     * 预售的尾款
     */
    protected double depositEnd;
    private BroadcastReceiver wxPayReceiver;

    public abstract void paySuccess(int type);

    public abstract void payFailed(String errMsg);

    public abstract IWXAPI getIWXAPI();

    public abstract String getWeChatAppId();

    /**
     * 支付宝: payV2 要在子线程里调用, 结果回到主线程; resultStatus 9000 是支付成功
     */
    public void aliPay(final String orderInfo) {
        final Activity activity = getActivity();
        // The handler is bound to the main looper, so the callbacks run on the UI thread even
        // though payV2 blocks on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            handler.post(() -> {
                // The fragment may have been detached while the payment screen was open; in that
                // case the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Any other resultStatus, including a missing one, counts as failure.
                if ("9000".equals(result.get("resultStatus"))) {
                    paySuccess(1);
                } else {
                    payFailed("支付失败");
                }
            });
        }).start();
    }

    public void weChatPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        IWXAPI api = getIWXAPI();
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // The receiver is registered before sendReq, so the result broadcast cannot arrive
        // unheard. If sendReq returns false, payFailed is called and the receiver stays registered
        // until onDestroy.
        listenWeChatResult();
        if (!api.sendReq(req)) {
            payFailed("支付失败");
        }
    }

    /**
     * 威富通: 通过微信支付, 结果同样回到 WXPayEntryActivity
     */
    public void swiftpaasPay(String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setAppId(getWeChatAppId());
        listenWeChatResult();
        // Same order as weChatPay: the listener is in place before the plugin starts, and a false
        // return fails at once.
        if (!PayPlugin.unifiedAppPay(getActivity(), msg)) {
            payFailed("支付失败");
        }
    }

    /**
     * 银联: tn 交给银联控件, 结果回到 onActivityResult (pay_result)
     */
    public void unionPay(String tn) {
        // Any return other than PLUGIN_VALID means the UnionPay control did not start.
        if (UPPayAssistEx.startPay(getActivity(), null, null, tn, "00") != UPPayAssistEx.PLUGIN_VALID) {
            payFailed("支付失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying pay_result are handled; other results and null data pass through
        // with no callback. The match ignores case, so "SUCCESS" succeeds and any other value
        // fails.
        String result = data == null ? null : data.getStringExtra("pay_result");
        if (result != null) {
            if ("success".equalsIgnoreCase(result)) {
                paySuccess(3);
            } else {
                payFailed("支付失败");
            }
        }
    }

    private void listenWeChatResult() {
        // Registers at most once per fragment instance, so repeated payments share one receiver
        // and each broadcast triggers a single callback.
        if (wxPayReceiver == null) {
            wxPayReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // errCode 0 is success. A missing extra reads as -1 and counts as failure.
                    if (intent.getIntExtra(WXQWPayEntryActivity.EXTRA_ERR_CODE, -1) == 0) {
                        paySuccess(2);
                    } else {
                        payFailed("支付失败");
                    }
                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(wxPayReceiver, new IntentFilter(WXQWPayEntryActivity.ACTION_PAY_RESULT));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while the fragment is still attached and
        // getContext() returns its host.
        if (wxPayReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxPayReceiver);
            wxPayReceiver = null;
        }
        super.onDestroy();
    }
}
