/*
 * A red pill-shaped count badge that sits in the top-right corner of another view. setTargetView
 * puts it in a FrameLayout with the target, first wrapping the target in a new FrameLayout when
 * its parent is not one. The gravity and margin setters then edit the FrameLayout.LayoutParams set
 * in the constructor. setBadgeCount decides whether the badge shows.
 */
package com.lordenor.qwapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标 View 角上的数字角标, 数量为 0 时隐藏。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // These params go with the badge into whichever FrameLayout setTargetView adds it to, and
        // the gravity and margin setters depend on them.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int p = dip2px(3);
        setPadding(p, 0, p, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dip2px(9));
        setBackground(bg);
        // The badge stays hidden until setBadgeCount gets a positive number.
        setVisibility(GONE);
    }

    /**
     * 把角标放到 target 上: target 外面套一层 FrameLayout (它的父布局已是 FrameLayout 时直接用)
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move from one target to another, and a null target simply
        // removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The badge is added as the last child, so it draws above the target. If the target has no
        // parent, the badge stays detached.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else if (parent != null) {
            // The wrapper takes the target's index and layout params so the surrounding layout
            // does not change, and the target fills the wrapper.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    /**
     * 角标的外边距 (dp)
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dip2px(left), dip2px(top), dip2px(right), dip2px(bottom));
        setLayoutParams(lp);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Zero or negative counts hide the badge, though the text is still updated.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private int dip2px(float dp) {
        // For example, 9dp at density 1.5 gives 13.5, plus 0.5 gives 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
