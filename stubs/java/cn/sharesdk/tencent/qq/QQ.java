/*
 * Stand-in for ShareSDK's QQ friends platform (the share SDK is not served by Maven Central):
 * its name, by which the app sets it up and shares to it.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
