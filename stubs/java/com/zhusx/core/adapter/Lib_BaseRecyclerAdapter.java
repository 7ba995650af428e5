// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: a RecyclerView
// adapter over a list of items, one layout per view type, written from how the app's pages call it.
package com.zhusx.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class Lib_BaseRecyclerAdapter<T> extends RecyclerView.Adapter<Lib_BaseRecyclerAdapter._ViewHolder> {
    private final List<T> libItems = new ArrayList<>();
    private final Context libContext;

    public Lib_BaseRecyclerAdapter(List<T> list) {
        this(null, list);
    }

    public Lib_BaseRecyclerAdapter(Context context, List<T> list) {
        libContext = context;
        if (list != null) {
            libItems.addAll(list);
        }
    }

    protected abstract int __getLayoutResource(int viewType);

    protected abstract void __bindViewHolder(_ViewHolder holder, int position, T item);

    @Override
    public _ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(libContext != null ? libContext : parent.getContext());
        return new _ViewHolder(inflater.inflate(__getLayoutResource(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(_ViewHolder holder, int position) {
        __bindViewHolder(holder, position, libItems.get(position));
    }

    @Override
    public int getItemCount() {
        return libItems.size();
    }

    public static class _ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        private final SparseArray<View> views = new SparseArray<>();

        public _ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = rootView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
