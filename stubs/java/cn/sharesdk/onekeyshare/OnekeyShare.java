/*
 * Stand-in for ShareSDK's OnekeyShare (the share SDK is not served by Maven Central). Sharing
 * hands the content to the target platform's client app; none is installed here, so show() reports
 * that to the callback (onError), as on a device without them.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The action a share reports to its listener. */
    private static final int ACTION_SHARE = 9;

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mImageUrl;
    private String mPlatform;
    private PlatformActionListener mCallback;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /** Shares straight to this platform (no platform picker). */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        if (mCallback != null) {
            String name = mPlatform != null ? mPlatform : "";
            mCallback.onError(new Platform(name), ACTION_SHARE,
                    new IllegalStateException("no client app installed to share \"" + mTitle + "\" to " + name));
        }
    }

    /** The sharing app's site name (shown by some platforms). */
    public void setSite(String site) {
        mSite = site;
    }

    private String mSite;
}
