/*
 * Passes each of the three constructors straight to Fresco's SimpleDraweeView and adds no
 * behavior, so it works anywhere a drawee view is expected.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用 Fresco 显示图片的 ImageView (Fresco 要先初始化)
 */
public class SimpleImageView extends SimpleDraweeView {

    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
