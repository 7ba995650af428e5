/*
 * A chat list row for one EMMessage whose layout and views come from subclasses. The constructor
 * keeps the inflater, message, position and adapter in protected fields, then runs the hooks in a
 * fixed order, so finding views can use what inflating produced.
 */
package com.quanetix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;

/**
 * 聊天列表中一条消息的行: 子类填入布局 (onInflatView), 找到并设置其中的控件 (onFindViewById ...)
 */
public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        // These hooks run inside the superclass constructor, so field initializers declared in a
        // subclass have not run yet when they are called.
        onInflatView();
        onFindViewById();
        onUpdateView();
        onSetUpView();
    }

    /** 填入布局 */
    protected abstract void onInflatView();

    /** 找到控件 */
    protected abstract void onFindViewById();

    /** 消息状态变化时刷新 */
    protected abstract void onUpdateView();

    /** 显示消息内容 */
    protected abstract void onSetUpView();

    /** 点击消息气泡 */
    protected abstract void onBubbleClick();
}
