/*
 * Stand-in for ShareSDK's Platform (the share SDK is not served by Maven Central): a share target,
 * named by its NAME constant (e.g. Wechat.NAME).
 */
package cn.sharesdk.framework;

public class Platform {
    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
