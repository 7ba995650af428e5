/*
 * Draws one dot per ViewPager page, filling the current page's dot and drawing the others in
 * translucent white. The view registers itself as the pager's page-change listener and redraws
 * only when a page is selected. It reads the page count from the pager's adapter at measure and
 * draw time.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器: 每页一个圆点, 当前页实心填充色。
 */
public class CircleBarView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int fillColor = Color.WHITE;
    private int pageColor = 0x88ffffff;
    private float radius;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void _setViewPager(ViewPager viewPager) {
        // Unregistering from the old pager stops that pager from triggering redraws here.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The page count can change the width, so a new layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void _setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void _setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // No pager, or a pager without an adapter, counts as zero pages.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each dot is 2r wide with a 2r gap between dots. For example, 4 pages at r = 6px give 48
        // + 36 = 84px, plus padding.
        int w = (int) (count * radius * 2 + Math.max(0, count - 1) * radius * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // A single page draws nothing, although the view still measures one dot's width.
        if (count <= 1) {
            return;
        }
        float total = count * radius * 4 - radius * 2;
        // The row of dots is centered in the full width. x is the first dot's center, and each
        // following center is 4r further right.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? fillColor : pageColor);
            canvas.drawCircle(x + i * radius * 4, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
