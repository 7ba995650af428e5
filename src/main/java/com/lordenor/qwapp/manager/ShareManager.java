/*
 * Shares in two ways. share() hands a web page to the ShareSDK one-key share panel, and the chosen
 * platform's result reaches the given PlatformActionListener. shareToWeChatApp() builds a mini
 * program card and sends it to a WeChat chat through the WeChat open SDK. The single instance
 * holds no state, so the two calls are independent.
 */
package com.lordenor.qwapp.manager;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享: 网页分享 (ShareSDK 一键分享, 结果回调 listener), 微信小程序分享。
 */
public class ShareManager {
    private static ShareManager instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 分享网页: 标题, 链接, 图片; appName 为来源站点名
     */
    public void share(Context context, String url, String title, String picUrl, String appName, PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        // The body text is the title directly followed by the url, with no separator between them.
        oks.setText(title + url);
        oks.setImageUrl(picUrl);
        oks.setSite(appName);
        // The listener is only stored here. It is called later by ShareSDK once the user picks a
        // platform and the share ends.
        oks.setCallback(listener);
        // Opens the platform chooser over the given context and returns at once.
        oks.show(context);
    }

    /**
     * 分享微信小程序给好友; 不支持小程序的微信版本打开 webPath
     */
    public void shareToWeChatApp(Context context, String wxAppId, String xcxId, String xcxPath, String webPath, String title, String desc, Bitmap thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // This page is what WeChat versions without mini program support open instead.
        miniProgram.webpageUrl = webPath;
        miniProgram.userName = xcxId;
        miniProgram.path = xcxPath;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = desc;
        // The thumbnail is optional. Without it the card is sent with no image.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction string different on each call, so a reply can be
        // told apart.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the card to a single chat, not to the moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // A new IWXAPI is created for each share, using the given app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.sendReq(req);
    }
}
