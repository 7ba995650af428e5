/*
 * Adds a single scroll listener to ScrollView; each scroll change is reported to it after the
 * superclass has handled the change.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView
 */
public class VerticalScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void _setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener gets new and old positions in pixels, with the vertical offset second.
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int l, int y, int oldl, int oldt);
    }
}
