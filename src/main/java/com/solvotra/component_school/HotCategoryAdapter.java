package com.solvotra.component_school;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvotra.component_school.entity.SchoolEntity;

import java.util.List;

public class HotCategoryAdapter extends BaseAdapter {
    // [skeleton: school]

    public HotCategoryAdapter(SchoolHomePageFragment fragment, SchoolEntity data, FragmentActivity context, List<SchoolEntity.Item> list) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
