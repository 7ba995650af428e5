/*
 * Stand-in for the old Weibo SDK's AuthInfo (the Weibo SDK is not served by Maven Central):
 * the app's key, redirect URL and scope for an authorisation.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
