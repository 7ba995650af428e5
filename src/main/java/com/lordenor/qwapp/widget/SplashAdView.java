/*
 * Builds a Fresco image view for the ad url, scaled with CENTER_CROP so it fills the parent
 * without distortion. It swaps that view in as the parent's only child and makes the parent
 * visible.
 */
package com.lordenor.qwapp.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 启动页广告: 广告图铺满 parent, 点击交给 listener
 */
public class SplashAdView {

    public static void showAdView(Activity activity, FrameLayout parent, String url, final SplashActionListener listener) {
        SimpleImageView imageView = new SimpleImageView(activity);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.setImageURI(url);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
        // Clearing the parent first means a second call replaces the earlier ad instead of
        // stacking on top of it.
        parent.removeAllViews();
        parent.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The parent is made visible only here, so it can stay hidden in the layout until an ad is
        // shown.
        parent.setVisibility(View.VISIBLE);
    }

    public interface SplashActionListener {
        void onImageClick();
    }
}
