// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: a GridView that
// takes the full height of all its rows, for use inside a scrolling page.
package com.zhusx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class Lib_Widget_ExpandGridView extends GridView {

    public Lib_Widget_ExpandGridView(Context context) {
        super(context);
    }

    public Lib_Widget_ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Lib_Widget_ExpandGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
