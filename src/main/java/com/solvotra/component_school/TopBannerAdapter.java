/*
 * Pager adapter that shows each banner item as one full-page image.
 */
package com.solvotra.component_school;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordenor.qwapp.widget.SimpleImageView;
import com.solvotra.component_school.entity.SchoolEntity;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;

import java.util.List;

/**
 * 微课堂顶部轮播: 每页一张图
 */
public class TopBannerAdapter extends Lib_BasePagerAdapter<SchoolEntity.Item> {

    public TopBannerAdapter(SchoolHomePageFragment fragment, SchoolEntity data, List<SchoolEntity.Item> list) {
        // The fragment and data arguments are not kept.
        super(list);
    }

    @Override
    public View getView(LayoutInflater inflater, int position, SchoolEntity.Item item, View convertView, ViewGroup parent) {
        // A recycled page is reused as a SimpleImageView; otherwise one is created in code with
        // the pager's context, so no layout file is involved.
        SimpleImageView imageView = convertView == null ? new SimpleImageView(parent.getContext()) : (SimpleImageView) convertView;
        // The title doubles as the accessibility text.
        imageView.setContentDescription(item.title);
        imageView.setImageURI(item.img_url);
        return imageView;
    }
}
