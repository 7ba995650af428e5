/*
 * Stand-in for ShareSDK's WeChat Moments platform (the share SDK is not served by Maven Central):
 * its name, by which the app sets it up and shares to it.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
