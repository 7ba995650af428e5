package com.lordenor.qwapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class PhoneVerifyDialog extends Dialog {
    // [skeleton: account]

    public PhoneVerifyDialog(Context context) {
        super(context);
    }
}
