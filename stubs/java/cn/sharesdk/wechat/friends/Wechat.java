/*
 * Stand-in for ShareSDK's WeChat friends platform (the share SDK is not served by Maven Central):
 * its name, by which the app sets it up and shares to it.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
