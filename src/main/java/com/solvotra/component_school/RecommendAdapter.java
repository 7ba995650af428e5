/*
 * RecyclerView adapter for course rows: the base adapter takes the layout from __getLayoutResource
 * and binds each row's item through __bindViewHolder, setting image, title and subtitle.
 */
package com.solvotra.component_school;

import android.content.Context;

import com.lordenor.qwapp.widget.SimpleImageView;
import com.solvotra.component_school.entity.SchoolEntity;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;

import java.util.List;

/**
 * 课程列表的行: 图、名字、简介 (微课堂推荐课程和分类课程)
 */
public class RecommendAdapter extends Lib_BaseRecyclerAdapter<SchoolEntity.Item> {

    public RecommendAdapter(SchoolBaseFragment fragment, SchoolEntity data, Context context, List<SchoolEntity.Item> list) {
        // The fragment and data arguments are dropped; only the context and list go to the base
        // adapter.
        super(context, list);
    }

    @Override
    protected int __getLayoutResource(int viewType) {
        // Every view type maps to the same row layout.
        return R.layout.item_school_course;
    }

    @Override
    protected void __bindViewHolder(_ViewHolder holder, int position, SchoolEntity.Item item) {
        ((SimpleImageView) holder.getView(R.id.iv_img)).setImageURI(item.img_url);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_subtitle, item.subtitle);
    }
}
