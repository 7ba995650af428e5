/*
 * A RecyclerView that can ask its parent to stop intercepting touches, so a whole gesture stays
 * with the list.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 商品详情图文列表: setInterceptHorizontalMoveEvnent(true) 时拖动都留给自己, 父布局 (如 ViewPager) 不拦截横向拖动。
 */
public class DragRecyclerView extends RecyclerView {

    private boolean interceptHorizontalMove;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptHorizontalMoveEvnent(boolean intercept) {
        interceptHorizontalMove = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking on ACTION_DOWN covers the whole gesture in every direction, not only horizontal
        // moves. ViewGroup resets the request at the next down, which is why it is made again for
        // each gesture.
        if (interceptHorizontalMove && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
