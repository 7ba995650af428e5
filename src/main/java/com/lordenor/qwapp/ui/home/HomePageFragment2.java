package com.lordenor.qwapp.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class HomePageFragment2 extends _BaseFragment {
    // [skeleton: home]
    ViewPager viewPager;
    CircleBarView circleBarView;
    GridView categoryGv;
    TextSwitcher dailyTs;
    GridView goodsGv;
    VerticalScrollView scroll;
    ViewGroup titleView;
    TextView hourTv;
    TextView minuteTv;
    TextView secondTv;
    SimpleImageView shoppingImg;
    TextView topTitleTv;
    TextView topSubTitleTv;
    SimpleImageView topImg;
    TextView bottomTitleTv;
    TextView bottomSubTitleTv;
    SimpleImageView bottomImg;
    View topView;
    ListView floorLst;
    LinearLayout linearLayout1;
    LinearLayout linearLayout2;
    LinearLayout linearLayout4;
    LinearLayout dallyLLayout;
    TextView searchTv;

    public void onClick(View v) {
    }

    public void hideDaily() {
    }
}
