package com.lordenor.qwapp.widget;

import android.app.Activity;
import android.widget.FrameLayout;

public class SplashAdView {
    // [skeleton: start]

    public static void showAdView(Activity activity, FrameLayout parent, String url, SplashActionListener listener) {
    }

    public interface SplashActionListener {
        void onImageClick();
    }
}
