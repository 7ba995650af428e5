package com.lordenor.qwapp.ui.community.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordenor.qwapp.base._BaseFragment;

public class DailyHomeFragment extends _BaseFragment {
    // [skeleton: community]
    ViewPager dailyPager;
    TabLayout topTitleTabLayout;
    RelativeLayout weiChatLayout;
    TextView weixinTv;
    TextView weixinTitleTv;
    String[] TOP_TITLES;

    public void onClick(View v) {
    }
}
