/*
 * Builds intents that open CommonActivity, passing the fragment class to host as a serializable
 * extra next to the caller's arguments. Both start methods go through getIntent, so every launch
 * carries the class under CommonActivity._EXTRA_FRAGMENT.
 */
package com.lordenor.qwapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordenor.qwapp.ui.CommonActivity;

/**
 * 页面跳转: fragment 都在 CommonActivity 里打开, extra "fragment" 是它的类, 其余 extras 是它的参数。
 */
public class NavUtils {

    public static void startActivityForFragment(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = getIntent(context, cls, bundle);
        if (!(context instanceof Activity)) {
            // 不是从 Activity 打开时需要新的任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForFragmentForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(getIntent(activity, cls, bundle), requestCode);
    }

    public static Intent getIntent(Context context, Class<?> cls, Bundle bundle) {
        // The caller's Bundle is written into directly, so after the call it also holds the
        // fragment class. A null bundle is replaced by a fresh one so the class is still passed.
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putSerializable(CommonActivity._EXTRA_FRAGMENT, cls);
        return new Intent(context, CommonActivity.class).putExtras(extras);
    }
}
