/*
 * Stand-in for the old Weibo SDK's WeiboAuthListener (the Weibo SDK is not served by Maven
 * Central): the outcome of a Weibo authorisation.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
