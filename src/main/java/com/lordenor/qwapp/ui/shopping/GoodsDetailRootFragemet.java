package com.lordenor.qwapp.ui.shopping;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.widget.SimpleImageView;

public class GoodsDetailRootFragemet extends _BaseFragment {
    // [skeleton: goods]
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView addCarBtn;
    TextView goBuyTv;
    TextView detailTv;
    TextView favoriteTv;
    RelativeLayout favoriteRLayout;
    ImageView shopcarIv;
    SimpleImageView moveIv;
    View lineView;
    SimpleImageView adIv;
    RelativeLayout whiteTopLayout;
    RelativeLayout norTopLayout;

    public void OnClick(View v) {
    }

    public void onClick(View v) {
    }
}
