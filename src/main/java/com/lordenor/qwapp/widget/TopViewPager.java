/*
 * Passes both constructors straight to ViewPager and adds no behavior of its own.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 顶部广告轮播用的 ViewPager
 */
public class TopViewPager extends ViewPager {

    public TopViewPager(Context context) {
        super(context);
    }

    public TopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
