/*
 * Grid adapter for a list of SchoolEntity.Item: the base adapter hands each position's item to
 * getView, which fills an image from img_url and a title.
 */
package com.solvotra.component_school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenor.qwapp.widget.SimpleImageView;
import com.solvotra.component_school.entity.SchoolEntity;
import com.zhusx.core.adapter.Lib_BaseAdapter;

import java.util.List;

/**
 * 微课堂热门分类的格子: 图和名字
 */
public class HotCategoryAdapter extends Lib_BaseAdapter<SchoolEntity.Item> {

    public HotCategoryAdapter(SchoolHomePageFragment fragment, SchoolEntity data, Context context, List<SchoolEntity.Item> list) {
        // Only the list reaches the base adapter; the fragment, data and context arguments are not
        // kept.
        super(list);
    }

    @Override
    public View getView(LayoutInflater inflater, SchoolEntity.Item item, int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; inflating with the parent but without attaching
        // gives the cell the grid's layout params and leaves attaching to the grid.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_school_grid, parent, false);
        }
        ((SimpleImageView) convertView.findViewById(R.id.iv_img)).setImageURI(item.img_url);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        return convertView;
    }
}
