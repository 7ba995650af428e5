package com.solvotra.component_school;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.solvotra.component_school.entity.SchoolEntity;

import java.util.List;

public class TopBannerAdapter extends PagerAdapter {
    // [skeleton: school]

    public TopBannerAdapter(SchoolHomePageFragment fragment, SchoolEntity data, List<SchoolEntity.Item> list) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
