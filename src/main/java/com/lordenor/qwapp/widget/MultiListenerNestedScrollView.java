/*
 * Passes both constructors straight to NestedScrollView and adds no behavior of its own, so
 * layouts can use it as a plain NestedScrollView.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 帖子详情页的 NestedScrollView
 */
public class MultiListenerNestedScrollView extends NestedScrollView {

    public MultiListenerNestedScrollView(Context context) {
        super(context);
    }

    public MultiListenerNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
