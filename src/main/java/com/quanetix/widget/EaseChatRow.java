package com.quanetix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    // [skeleton: chat]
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
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
