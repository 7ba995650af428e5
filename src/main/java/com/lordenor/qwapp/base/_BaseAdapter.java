/*
 * Adds a row-view lookup to the library adapter. _getViewHolder inflates a row layout once, finds
 * the requested child views and keeps them on the row's tag, so a recycled row skips both
 * inflation and findViewById.
 */
package com.lordenor.qwapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhusx.core.adapter.Lib_BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 的 Adapter 基类, 加上按 id 取条目子 View 的写法。
 */
public abstract class _BaseAdapter<T> extends Lib_BaseAdapter<T> {

    public _BaseAdapter() {
    }

    public _BaseAdapter(List<T> list) {
        super(list);
    }

    /**
     * The context is neither kept nor passed on, and super gets no list.
     */
    public _BaseAdapter(Context context) {
    }

    public _BaseAdapter(Context context, List<T> list) {
        super(list);
    }

    /**
     * 条目布局 layoutRes 的 View: [0] 是条目本身, 后面依次是 ids 对应的子 View (convertView 是同一布局时复用)
     */
    public View[] _getViewHolder(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutRes, int... ids) {
        // Reuse needs the tag to be a ViewArray for the same layout; a recycled row of another
        // layout is ignored and a fresh row is inflated. For example, ids {a, b} give the
        // three-element array [row, a, b].
        if (convertView != null && convertView.getTag() instanceof ViewArray
                && ((ViewArray) convertView.getTag()).layoutRes == layoutRes) {
            return ((ViewArray) convertView.getTag()).views;
        }
        View root = inflater.inflate(layoutRes, parent, false);
        View[] views = new View[ids.length + 1];
        views[0] = root;
        for (int i = 0; i < ids.length; i++) {
            // An id that is missing from the layout leaves null in its slot.
            views[i + 1] = root.findViewById(ids[i]);
        }
        root.setTag(new ViewArray(layoutRes, views));
        return views;
    }

    public Lib_BaseAdapter.ViewHolder _getViewHolder2(int layoutRes, View convertView, ViewGroup parent) {
        return _getViewHolder(convertView, parent, layoutRes);
    }

    public TextView _toTextView(View view) {
        return (TextView) view;
    }

    private static class ViewArray {
        final int layoutRes;
        final View[] views;

        ViewArray(int layoutRes, View[] views) {
            this.layoutRes = layoutRes;
            this.views = views;
        }
    }
}
