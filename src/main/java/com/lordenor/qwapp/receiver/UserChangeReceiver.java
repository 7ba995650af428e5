/*
 * Turns the login-change broadcast into a listener call: _registReceiver builds a receiver and
 * registers it on the activity for ACTION only, and onReceive passes the exit flag on.
 */
package com.lordenor.qwapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lordenor.qwapp.base.BaseActivity;

/**
 * 登录状态改变的广播 (登录页登录成功后发出 ACTION), 转给 UserChangeListener。
 */
public class UserChangeReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.lordenor.qwapp.receiver.LoginChangeAction";
    /** boolean extra: true 表示退出登录 */
    public static final String EXTRA_IS_EXIT = "isExit";

    private final UserChangeListener listener;

    public UserChangeReceiver(UserChangeListener listener) {
        this.listener = listener;
    }

    public static UserChangeReceiver _registReceiver(BaseActivity activity, UserChangeListener listener) {
        UserChangeReceiver receiver = new UserChangeReceiver(listener);
        // The caller must keep the returned receiver and later pass it to unregisterReceiver on
        // the same activity.
        activity.registerReceiver(receiver, new IntentFilter(ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as a login change (false), not a logout.
        listener.onUserLoginChange(intent.getBooleanExtra(EXTRA_IS_EXIT, false));
    }

    public interface UserChangeListener {
        void onUserLoginChange(boolean isExit);
    }
}
