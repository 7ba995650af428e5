/*
 * Stand-in for the SwiftPass SDK's PayPlugin (not served by Maven Central). Payment is a billing
 * service that is not rebuilt: SwiftPass pays through the WeChat client app, which is not installed
 * here, so unifiedAppPay answers false (the pay was not started) and nothing is paid.
 */
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    /** Starts the WeChat pay of the request; true when WeChat took it (its result then comes to WXPayEntryActivity). */
    public static boolean unifiedAppPay(Activity activity, RequestMsg msg) {
        return false;
    }
}
