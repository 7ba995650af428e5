package com.lordenor.qwapp.manager;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;

public class ShareManager {
    // [skeleton: web]

    public static ShareManager getInstance() {
        return new ShareManager();
    }

    public void share(Context context, String url, String title, String picUrl, String appName, PlatformActionListener listener) {
    }

    public void shareToWeChatApp(Context context, String wxAppId, String xcxId, String xcxPath, String webPath, String title, String desc, Bitmap thumb) {
    }
}
