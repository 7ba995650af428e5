/*
 * Shows free courses with the hot-category grid cell unchanged: the constructor only forwards its
 * arguments, so each cell gets the same image and title binding.
 */
package com.solvotra.component_school;

import android.content.Context;

import com.solvotra.component_school.entity.SchoolEntity;

import java.util.List;

/**
 * 微课堂免费课程的格子, 与热门分类一样: 图和名字
 */
public class FreeCategoryAdapter extends HotCategoryAdapter {

    public FreeCategoryAdapter(SchoolHomePageFragment fragment, SchoolEntity data, Context context, List<SchoolEntity.Item> list) {
        super(fragment, data, context, list);
    }
}
