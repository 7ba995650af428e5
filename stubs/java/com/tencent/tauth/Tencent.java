/*
 * Stand-in for the QQ SDK's Tencent (the QQ SDK is not served by Maven Central). QQ sign-in is a
 * service that is not rebuilt: signing in needs the QQ client app, which is not installed here, so
 * login answers the listener with an error, and no QQ screen ever returns a result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ client not installed", "app id " + mAppId));
    }

    public void logout(Context context) {
    }

    /** Hands a QQ screen's result to the listener; login never opens one here, so none is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
