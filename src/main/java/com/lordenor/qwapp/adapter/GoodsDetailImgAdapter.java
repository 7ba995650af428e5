/*
 * Shows each detail-image URL as one row. OnCreateViewHolder builds a holder on the
 * item_goods_detail_img layout, and that holder's setData passes the row's string straight to
 * setImageURI on the img_goods_detail view.
 */
package com.lordenor.qwapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.recyclerview.BaseViewHolder;
import com.lordenor.qwapp.widget.recyclerview.RecyclerArrayAdapter;

import java.util.List;

/**
 * 商品图文详情: one row a detail image, under the headers (parameters, video).
 */
public class GoodsDetailImgAdapter extends RecyclerArrayAdapter<String> {

    public GoodsDetailImgAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A new anonymous holder is made per call. Only the URL is bound; the position argument
        // plays no part in what is shown.
        return new BaseViewHolder<String>(parent, R.layout.item_goods_detail_img) {
            @Override
            public void setData(String url, int position) {
                ((SimpleImageView) findView(R.id.img_goods_detail)).setImageURI(url);
            }
        };
    }
}
