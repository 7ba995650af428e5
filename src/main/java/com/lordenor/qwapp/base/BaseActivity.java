/*
 * Supplies helpers that subclasses call directly: the title bar's back action, fragment
 * replacement, short toasts, and opening a fragment class as a page through the intent that
 * NavUtils.getIntent builds.
 */
package com.lordenor.qwapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.lordenor.qwapp.util.NavUtils;

/**
 * 所有Activity的基类: 标题栏返回、Fragment切换、Toast和通过CommonActivity打开Fragment。
 * onCreate/onPause/onActivityResult 不在这里声明为 public, 子类以 protected 重写它们。
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 标题栏返回按钮 (TitleBarView 的返回键调用它)
     */
    public void onReturn(View v) {
        onBackPressed();
    }

    /**
     * 用 fragment 替换容器里的内容
     */
    public void _replaceFragment(int containerId, Fragment fragment) {
        // commit() is asynchronous, so the new fragment is not attached yet when this returns.
        // Calling it after the activity has saved its state throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void _showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fragment跳转: fragment 在 CommonActivity 里打开, bundle 作为它的参数
     */
    public void startActivityForFragment(Class<?> cls, Bundle bundle) {
        startActivity(NavUtils.getIntent(this, cls, bundle));
    }

    public void startActivityForFragmentForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult under requestCode.
        startActivityForResult(NavUtils.getIntent(this, cls, bundle), requestCode);
    }
}
