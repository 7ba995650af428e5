package com.lordenor.qwapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class SignGoodsDialog extends Dialog {
    // [skeleton: usercentre]

    public SignGoodsDialog(Context context) {
        super(context);
    }
}
