/*
 * Stand-in for Baidu Mobile Statistics (mtj-sdk). The one version Maven Central serves (4.0.7.6) has no
 * autoTrace(Context, boolean, boolean), which AppApplication calls, and its classes fail bytecode
 * verification on the JVM. Statistics are an outside service: this keeps what the app reports in memory.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    /** What the app reported, oldest first: "event:id:label", "pageStart:name", "pageEnd:name". */
    public static final List<String> reported = new ArrayList<>();
    public static String channel;

    public static void setAppChannel(Context context, String channel, boolean withManifest) {
        StatService.channel = channel;
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean trackWebView) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        reported.add("event:" + eventId + ":" + label);
    }

    public static void onPageStart(Context context, String pageName) {
        reported.add("pageStart:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        reported.add("pageEnd:" + pageName);
    }
}
