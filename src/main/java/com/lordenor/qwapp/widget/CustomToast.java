/*
 * Shows a short, centered toast built from a custom layout with a style icon and a message. Each
 * instance keeps the last toast it showed and cancels it before showing the next, so messages from
 * one instance replace each other instead of queueing.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenor.qwapp.R;

/**
 * 屏幕中间的大 Toast: 图标表示成功/提醒/错误, 下面是提示语句。新的提示会替换还在显示的。
 */
public class CustomToast {

    private final Context context;
    /**
     * Null until the first showToast call.
     */
    private Toast toast;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void showToast(ToastStyle style, String message) {
        // The layout is inflated without a parent, so every message gets a fresh view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        ((ImageView) view.findViewById(R.id.iv_toast_icon)).setImageResource(style.iconRes);
        ((TextView) view.findViewById(R.id.tv_toast_message)).setText(message);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public enum ToastStyle {
        Success(R.drawable.ic_toast_success),
        Warn(R.drawable.ic_toast_warn),
        Error(R.drawable.ic_toast_error);

        final int iconRes;

        ToastStyle(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
