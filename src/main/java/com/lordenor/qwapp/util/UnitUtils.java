/*
 * Two device helpers: one converts dp to pixels using the screen density, the other returns a
 * device id that falls back to a stored random UUID.
 */
package com.lordenor.qwapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class UnitUtils {

    /**
     * dp 转 px (四舍五入)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3dp at density 2.75 is 8.25, plus 0.5 gives 8.75, which casts to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设备标识: ANDROID_ID, 没有时用第一次生成并保存下来的随机 UUID
     */
    public static String getUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
            id = sp.getString("uuid", null);
            // A UUID is generated only when none is stored, so later calls return the same value.
            // If ANDROID_ID becomes non-empty later, it is returned instead.
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }
}
