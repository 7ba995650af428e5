/*
 * Stand-in for the old Weibo SDK's SsoHandler (the Weibo SDK is not served by Maven Central).
 * Weibo sign-in is a service that is not rebuilt: authorising needs the Weibo client app, which is
 * not installed here, so authorize answers the listener with an error and no Weibo screen ever
 * returns a result.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo client not installed"));
    }

    /** Hands a Weibo screen's result on; authorize never opens one here, so there is none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
