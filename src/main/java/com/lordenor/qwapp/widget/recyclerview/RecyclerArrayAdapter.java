/*
 * Adapter that lists header views first and data items after them. Headers are ItemView callbacks
 * that create and bind their own views, each under its own negative view type. Data rows come from
 * the abstract OnCreateViewHolder and are filled through BaseViewHolder.setData. All positions are
 * adapter positions, and the header count is subtracted before mObjects is indexed.
 */
package com.lordenor.qwapp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 的数组 Adapter: 前面是 addHeader 加入的头部 (ItemView), 后面是数据条目 (OnCreateViewHolder 生成)。
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept as the backing list, so addAll also adds to that list.
     */
    protected final List<T> mObjects;
    private final List<ItemView> headers = new ArrayList<>();

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        this.mObjects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public void addHeader(ItemView view) {
        addHeader(view, headers.size());
    }

    public void addHeader(ItemView view, int index) {
        // index must be between 0 and the header count, or ArrayList throws
        // IndexOutOfBoundsException.
        headers.add(index, view);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // Called even when the collection is null, which only rebinds the rows.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size();
    }

    /** 数据条目的类型 (不能是负数, 负数留给头部) */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Values range from -1 down to -2^30, e.g. a masked identity hash of 5 gives -6, so they
        // never meet the non-negative data types.
        if (position < headers.size()) {
            // 每个头部一个类型, 头部的位置变了也不会拿错 View
            return -1 - (System.identityHashCode(headers.get(position)) & 0x3fffffff);
        }
        return getViewType(position - headers.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ItemView header : headers) {
            if (viewType == -1 - (System.identityHashCode(header) & 0x3fffffff)) {
                // BaseViewHolder is abstract, so an empty anonymous subclass wraps the header's
                // view.
                return new BaseViewHolder(header.onCreateView(parent)) {
                };
            }
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else {
            // Data rows are indexed past the headers, e.g. with 2 headers adapter position 5 binds
            // item 3.
            holder.setData(getItem(position - headers.size()), position - headers.size());
        }
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }
}
