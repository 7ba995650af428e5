/*
 * Stand-in for ShareSDK's QQ Zone platform (the share SDK is not served by Maven Central):
 * its name, by which the app sets it up and shares to it.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
