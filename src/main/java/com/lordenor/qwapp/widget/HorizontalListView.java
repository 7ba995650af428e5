/*
 * An AdapterView that lays out every adapter item from left to right and scrolls them when
 * dragged. A GestureDetector turns drags into changes of offsetX and single taps into
 * performItemClick. Each scroll only requests a new layout; onLayout then clamps the offset and
 * places the children shifted left by it. Data changes set dataChanged, and the next measure or
 * layout rebuilds every child from the adapter.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列、可左右拖动的列表 (首页抢购、推荐)。条目点击走 AdapterView.OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Scroll position in pixels, meaning how far the content is shifted left. onLayout clamps it
     * to the range 0 to content width minus view width.
     */
    private int offsetX;
    /**
     * It starts as true so the first measure builds the children.
     */
    private boolean dataChanged = true;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated adapter is handled the same way as changed data.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. Dragging the finger left
                // therefore gives a positive value and moves the content left.
                scrollByX((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index doubles as the adapter position, because fillChildren
                        // adds one child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled back to the beginning.
        offsetX = 0;
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** 按数据重建全部条目 */
    private void fillChildren() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convert view is passed, so every rebuild asks the adapter for new views.
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            fillChildren();
        }
        // Children get the exact height when this view's height is exact; otherwise they choose
        // their own height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Width is exact only for a positive lp.width. WRAP_CONTENT and MATCH_PARENT are both
            // measured unbounded.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is whatever the parent offers, not the content width. The height is the
        // tallest child plus padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            fillChildren();
            // Children built at this point have not been measured, so the view measures itself at
            // its current size before placing them.
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        // For example, 900px of content in a 360px view allows offsets from 0 to 540. Content
        // narrower than the view gives a negative upper bound, which the max turns into 0.
        offsetX = Math.max(0, Math.min(offsetX, getContentWidth() - getWidth()));
        int x = getPaddingLeft() - offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int getContentWidth() {
        int w = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    private void scrollByX(int dx) {
        offsetX += dx;
        // There is no bounds check here, because onLayout clamps the offset on the next pass.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event, including the down, so it can recognize a drag that
        // starts on a child.
        gestureDetector.onTouchEvent(ev);
        // Taking over on the first MOVE gives the drag to this view. A plain tap still reaches the
        // child, and onSingleTapUp also reports it as an item click.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector handles touches that no child consumed. Because onDown returns true, such
        // touches keep this view receiving the gesture.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
