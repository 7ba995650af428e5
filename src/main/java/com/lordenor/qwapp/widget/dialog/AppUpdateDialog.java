/*
 * Builds an AlertDialog with a later button and an update button. init fills in the title and
 * message from a VersionEntity, and the update button opens that entity's download_url in whatever
 * app handles ACTION_VIEW.
 */
package com.lordenor.qwapp.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lordenor.qwapp.entity.VersionEntity;

/**
 * 新版本提示: 版本号和更新内容, "立即更新" 打开安装包地址。
 */
public class AppUpdateDialog extends AlertDialog {

    private VersionEntity version;

    public AppUpdateDialog(Activity activity) {
        super(activity);
        // A null listener still closes the dialog, because AlertDialog dismisses on any button
        // click.
        setButton(BUTTON_NEGATIVE, "以后再说", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the version stored by init, so init must be called before the dialog is
                // shown.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.download_url)));
            }
        });
    }

    public void init(VersionEntity version) {
        this.version = version;
        setTitle("发现新版本 V" + version.version_name);
        setMessage(version.desc);
    }
}
