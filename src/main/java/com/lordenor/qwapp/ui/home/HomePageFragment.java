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
import com.lordenor.qwapp.widget.HorizontalListView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

public class HomePageFragment extends _BaseFragment {
    // [skeleton: home]
    HorizontalListView mTuijianLV;
    HorizontalListView mQianggouLV;
    ListView mListView;
    VerticalScrollView mScrollView;
    TextView mHourTV;
    TextView mMinuteTV;
    TextView mSecondTV;
    View qianggouLayout;
    ViewPager mViewPager;
    CircleBarView mCircleBarView;
    View topView;
    GridView gridView;
    TextSwitcher dailyTs;
    GridView buyGv;
    LinearLayout buy1Layout;
    LinearLayout buy2Layout;
    TextView buytitle1Tv;
    TextView buySubTitle1Tv;
    SimpleImageView buyImage1Img;
    TextView buytitle2Tv;
    TextView buySubTitle2Tv;
    SimpleImageView buyImage2Img;
    ViewGroup titleView;
    View dallyV;
    TextView searchTv;
    SimpleImageView liveIv;

    public void onClick(View v) {
    }

    public void hideDaily() {
    }
}
