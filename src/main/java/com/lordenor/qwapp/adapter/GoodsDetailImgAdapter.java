package com.lordenor.qwapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lordenor.qwapp.widget.recyclerview.BaseViewHolder;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;

import java.util.List;

public class GoodsDetailImgAdapter extends RecyclerArrayAdapter<String> {
    // [skeleton: goods]

    public GoodsDetailImgAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
