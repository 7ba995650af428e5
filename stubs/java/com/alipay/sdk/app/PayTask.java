/*
 * Stand-in for the Alipay SDK's PayTask (not served by Maven Central). Payment is a billing
 * service that is not rebuilt: no pay is ever made here, every pay answers unpaid, with the
 * resultStatus of a pay the user cancelled ("6001"; "9000" would be paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; answers {resultStatus, result, memo}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
