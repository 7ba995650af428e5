/*
 * Stand-in for the old Weibo SDK's Oauth2AccessToken (the Weibo SDK is not served by Maven
 * Central): the OAuth 2 token an authorisation returns (access_token, uid, expires_in seconds).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String mToken;
    private String mUid;
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.mToken = values.getString("access_token");
            token.mUid = values.getString("uid");
            String expiresIn = values.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            }
        }
        return token;
    }

    /** A token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && mExpiresTime > System.currentTimeMillis();
    }

    public String getToken() {
        return mToken;
    }

    public String getUid() {
        return mUid;
    }
}
