/*
 * Base holder for RecyclerArrayAdapter rows: subclasses inflate a layout or wrap an existing view,
 * and override setData to fill it for each item.
 */
package com.lordenor.qwapp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerArrayAdapter 的条目: 由布局 layoutId 生成, setData 显示一条数据。
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        // Inflating with the parent but not attaching it gives the row the parent's layout params;
        // RecyclerView attaches the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public <V extends View> V findView(int id) {
        // The cast is unchecked, so a mismatched view type fails with ClassCastException where the
        // result is assigned.
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Does nothing by default; RecyclerArrayAdapter calls it with the item and its index among the
     * data items, not counting headers.
     */
    public void setData(M data, int position) {
    }
}
