package com.lordenor.qwapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lordenor.qwapp.entity.VersionEntity;

public class AppUpdateDialog extends Dialog {
    // [skeleton: usercentre]

    public AppUpdateDialog(Context context) {
        super(context);
    }

    public void init(VersionEntity entity) {
    }
}
