// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: error logging
// that the app guards with DEBUG (set by ZsxApplicationManager's builder).
package com.zhusx.core.debug;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUG = false;

    public static void e(Object owner, String message) {
        Log.e(owner == null ? "LogUtil" : owner.getClass().getSimpleName(), String.valueOf(message));
    }

    public static void e(Class<?> owner, String message) {
        Log.e(owner.getSimpleName(), String.valueOf(message));
    }

    public static void e(Throwable t) {
        Log.e("LogUtil", String.valueOf(t), t);
    }
}
