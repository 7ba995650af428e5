/*
 * Base activity adding shared UI helpers on top of BaseActivity: a lazily built progress dialog, a
 * lazily built toast, and a full-size network-error overlay with a reload button, plus JPush
 * lifecycle reporting.
 */
package com.lordenor.qwapp.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.solvotra.qwbaseres.R;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.dialog.CustomProgressDialog;

public abstract class _BaseActivity extends BaseActivity {

    public CustomProgressDialog customProgressDialog;
    private CustomToast customToast;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super on each resume and pause, so subclasses that override these must call
        // super for JPush to be told.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    public void showProgressDialog(boolean cancelable) {
        if (!isFinishing()) {
            // The cancelable flag only takes effect when the dialog is first built; later calls
            // reuse it unchanged, so showProgressDialog(false) after showProgressDialog(true)
            // still shows a cancelable dialog.
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(this, cancelable);
            }
            if (!customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
        }
    }

    /**
     * 隐藏网络请求进度条
     */
    public void dismissDialog() {
        if (customProgressDialog != null) {
            customProgressDialog.dismissProgress();
        }
    }

    /**
     * 显示提示语句
     */
    public void _showToastForBig(CustomToast.ToastStyle style, String message) {
        if (customToast == null) {
            customToast = new CustomToast(this);
        }
        customToast.showToast(style, message);
    }

    /**
     * 展示网络异常
     *
     * @param contentView 添加到界面上的内容
     * @param listener    网络异常点击重新布局
     */
    public void showNetWorkError(View contentView, View.OnClickListener listener) {
        // Views that are not ViewGroups get nothing, since the overlay must be added as a child;
        // each call adds one more overlay.
        if (contentView instanceof ViewGroup) {
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated without a parent, so the layout's root params are dropped and the
            // match-parent params are set by hand below.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.layout_network_error, null);
            view.setLayoutParams(lp);
            ViewGroup viewGroup = (ViewGroup) contentView;
            viewGroup.addView(view);
            View reloadView = view.findViewById(R.id.btn_reLoad);
            reloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before this overlay is removed from contentView.
                    listener.onClick(v);
                    viewGroup.removeView(view);

                }
            });

        }
    }
}
