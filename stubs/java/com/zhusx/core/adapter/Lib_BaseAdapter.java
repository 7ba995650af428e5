// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: a ListView/GridView
// adapter over a list of items, written from how the app's adapters call it.
package com.zhusx.core.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class Lib_BaseAdapter<T> extends BaseAdapter {
    private final List<T> libItems = new ArrayList<>();

    public Lib_BaseAdapter() {
    }

    public Lib_BaseAdapter(List<T> list) {
        if (list != null) {
            libItems.addAll(list);
        }
    }

    /** Makes the row for item at position; convertView is a recycled row or null. */
    public abstract View getView(LayoutInflater inflater, T item, int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(LayoutInflater.from(parent.getContext()), getItem(position), position, convertView, parent);
    }

    @Override
    public int getCount() {
        return libItems.size();
    }

    @Override
    public T getItem(int position) {
        return libItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The adapter's own list (changes to it show after notifyDataSetChanged). */
    public List<T> _getListsData() {
        return libItems;
    }

    public void _setItemToUpdate(List<T> items) {
        libItems.clear();
        if (items != null) {
            libItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void _addItemToUpdate(int index, T item) {
        libItems.add(index, item);
        notifyDataSetChanged();
    }

    public void _removeItemToUpdate(T item) {
        libItems.remove(item);
        notifyDataSetChanged();
    }

    public void _removeItemToUpdate(int index) {
        libItems.remove(index);
        notifyDataSetChanged();
    }

    public void _clearItemToUpdate() {
        libItems.clear();
        notifyDataSetChanged();
    }

    /** Reuses convertView when it holds a row of layoutId, else inflates a new one. */
    protected ViewHolder _getViewHolder(View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view, layoutId);
        view.setTag(holder);
        return holder;
    }

    public static class ViewHolder {
        public final View rootView;
        private final int layoutId;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View rootView, int layoutId) {
            this.rootView = rootView;
            this.layoutId = layoutId;
        }

        public View getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = rootView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        /** Checks a Checkable view (CheckBox...); any other view gets the selected state. */
        public void setCheck(int id, boolean checked) {
            View v = getView(id);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            } else {
                v.setSelected(checked);
            }
        }
    }
}
