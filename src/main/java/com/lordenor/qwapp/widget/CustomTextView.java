/*
 * A TextView subclass that only passes its constructor arguments through, so it measures, draws
 * and behaves exactly like TextView.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页搜索框和倒计时用的 TextView
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
