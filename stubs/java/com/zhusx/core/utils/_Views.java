// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: view sizes.
package com.zhusx.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class _Views {

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Measures a view before layout, so getMeasuredWidth/Height answer. */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(getWidth(view.getContext()), View.MeasureSpec.EXACTLY), 0, p.width);
        int heightSpec = p.height > 0
                ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }
}
