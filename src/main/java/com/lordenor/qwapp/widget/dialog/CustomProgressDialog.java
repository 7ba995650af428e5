/*
 * Shows the loading layout in a no-title dialog; only the constructor flag decides whether the
 * back key can cancel it.
 */
package com.lordenor.qwapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lordenor.qwapp.R;

/**
 * 网络请求时的加载框 (加载动画 LoadingGifImageView)
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, boolean cancelable) {
        super(context, R.style.lib_dialog_NoTitle);
        setContentView(R.layout.dialog_custom_progress);
        setCancelable(cancelable);
        // A touch outside never cancels it, whatever the cancelable flag is.
        setCanceledOnTouchOutside(false);
    }

    public void dismissProgress() {
        if (isShowing()) {
            dismiss();
        }
    }
}
