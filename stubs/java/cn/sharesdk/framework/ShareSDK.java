/*
 * Stand-in for ShareSDK (the share SDK is not served by Maven Central). Share is a service that is
 * not rebuilt: set-up calls are accepted; sharing itself is OnekeyShare's.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    public static void initSDK(Context context, String appKey) {
    }

    public static void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
    }
}
