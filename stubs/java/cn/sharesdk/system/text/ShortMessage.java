/*
 * Stand-in for ShareSDK's text messages platform (the share SDK is not served by Maven Central):
 * its name, by which the app sets it up and shares to it.
 */
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
