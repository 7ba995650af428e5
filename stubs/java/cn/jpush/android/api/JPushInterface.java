/*
 * Stand-in for JPush's JPushInterface (the JPush push SDK is not served by Maven Central).
 * Push is a service that is not rebuilt: no push server here, so nothing is ever pushed and the
 * lifecycle and notification-style calls have nothing to do. Setting tags is confirmed with code 0
 * and the tags it was given.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) callback.gotResult(0, null, tags);
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
