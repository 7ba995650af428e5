/*
 * Lets a RecyclerView sit inside an outer scroll container: it turns off its own nested scrolling
 * and measures itself at the full height of its items, so the parent does the scrolling.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 里的 RecyclerView: 不自己滚动, 量出全部条目的高度。
 */
public class NestScrollRecyclerView extends RecyclerView {

    public NestScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NestScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit the remaining thirty; AT_MOST with that size lets the list grow to the height of
        // every item.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
