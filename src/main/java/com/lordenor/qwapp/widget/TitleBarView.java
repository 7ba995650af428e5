/*
 * Inflates the shared title-bar layout into itself, sets the title from the tb_title attribute,
 * and wires the back view to the Activity that hosts the view. setTitle and getTitleTV change the
 * same TextView later.
 */
package com.lordenor.qwapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.BaseActivity;

/**
 * 页面标题栏: 左边返回 (tv_titleBar_back, 调用所在 Activity 的 onReturn), 中间标题 (tv_titleBar_title, 属性 tb_title)。
 */
public class TitleBarView extends FrameLayout {

    private final TextView titleTV;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        titleTV = (TextView) findViewById(R.id.tv_titleBar_title);
        // With no tb_title attribute, getString returns null and the TextView shows empty text;
        // the TypedArray is recycled because it comes from a shared pool.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        titleTV.setText(a.getString(R.styleable.TitleBarView_tb_title));
        a.recycle();
        findViewById(R.id.tv_titleBar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // A BaseActivity gets onReturn with the clicked view, any other Activity gets
                // onBackPressed, and when no Activity is found the click does nothing.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onReturn(v);
                } else if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * The view's context can be a ContextWrapper, such as a theme wrapper, around the Activity, so
     * the chain of base contexts is followed until an Activity turns up; the method returns null
     * when the chain ends without one.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }
}
