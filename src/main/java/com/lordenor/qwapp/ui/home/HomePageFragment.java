/*
 * Builds the classic home page from the HomeEntity in the "extra_Serializable" argument.
 * onViewCreated fills each section in turn and hides a section when its data is missing. Most
 * sections go through static helpers that take any _BaseFragment, so HomePageFragment2 draws the
 * same banner, grids, daily ticker, countdown, floors and title fade. Two repeating timers run
 * through _setAutoPlayForAlways: a one-second countdown and a three-second topic rotation.
 * hideDaily may arrive before the view exists, so it sets a flag that onViewCreated applies after
 * the daily section is drawn.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.HorizontalListView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.utils._Densitys;

import java.util.List;

/**
 * 经典首页: 轮播, 分类, 两条抢购横幅, 限时抢购与倒计时, 推荐横条, 广告格子, 每日话题, 直播图和活动楼层。
 * 数据是参数 extra_Serializable 里的 HomeEntity。下面的静态方法 HomePageFragment2 也用。
 */
public class HomePageFragment extends _BaseFragment {
    /**
     * These public view fields are read in onViewCreated but not assigned in this class, so they
     * must be bound before it runs.
     */
    public HorizontalListView mTuijianLV;
    public HorizontalListView mQianggouLV;
    public ListView mListView;
    public VerticalScrollView mScrollView;
    public TextView mHourTV;
    public TextView mMinuteTV;
    public TextView mSecondTV;
    public View qianggouLayout;
    public ViewPager mViewPager;
    public CircleBarView mCircleBarView;
    public View topView;
    public GridView gridView;
    public TextSwitcher dailyTs;
    public GridView buyGv;
    public LinearLayout buy1Layout;
    public LinearLayout buy2Layout;
    public TextView buytitle1Tv;
    public TextView buySubTitle1Tv;
    public SimpleImageView buyImage1Img;
    public TextView buytitle2Tv;
    public TextView buySubTitle2Tv;
    public SimpleImageView buyImage2Img;
    public ViewGroup titleView;
    public View dallyV;
    public TextView searchTv;
    public SimpleImageView liveIv;

    /**
     * Remembers a hideDaily call made before the view existed; onViewCreated checks it after
     * _showDaily.
     */
    private boolean isHideDaily;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The entity is required; without it every following line throws.
        HomeEntity entity = (HomeEntity) getArguments().getSerializable("extra_Serializable");
        searchTv.setText(entity.presetkey);
        _showBanner(this, topView, mViewPager, mCircleBarView, entity.top_ads);
        buyGv.setAdapter(_itemAdapter(this, entity.hot_list, R.layout.item_list_homepage_catgory));
        List<HomeEntity.HomeItem> buying = entity.everyone_is_buying;
        // Missing slots are passed as null so _showItem hides that layout; for example, with one
        // item the first banner shows and the second is hidden.
        _showItem(this, buying != null && buying.size() > 0 ? buying.get(0) : null, buytitle1Tv, buySubTitle1Tv, buyImage1Img, buy1Layout);
        _showItem(this, buying != null && buying.size() > 1 ? buying.get(1) : null, buytitle2Tv, buySubTitle2Tv, buyImage2Img, buy2Layout);
        // 限时抢购: 没有活动时整块隐藏
        if (entity.promotion_list == null || entity.promotion_list.isEmpty()) {
            qianggouLayout.setVisibility(View.GONE);
        } else {
            mQianggouLV.setAdapter(new _BaseAdapter<HomeEntity.Promotion>(getActivity(), entity.promotion_list) {
                @Override
                public View getView(LayoutInflater inflater, HomeEntity.Promotion p, int position, View convertView, ViewGroup parent) {
                    Lib_BaseAdapter.ViewHolder holder = _getViewHolder2(R.layout.item_home_qianggou, convertView, parent);
                    holder.setText(R.id.tv_name, p.goods_name);
                    // The price goes through _toPrice before the currency sign is added.
                    holder.setText(R.id.tv_price, "¥" + _toPrice(p.app_price));
                    _displaySimpleFrescoImage(p.img_url, (SimpleImageView) holder.getView(R.id.iv_image));
                    return holder.rootView;
                }
            });
            mQianggouLV.setOnItemClickListener((parent, v, position, id) -> {
                // Each promotion item is read back from the adapter, so the click opens the tapped
                // goods.
                HomeEntity.Promotion p = (HomeEntity.Promotion) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", String.valueOf(p.goods_id));
                // The detail screen receives the id, a special id and type pair, and the goods
                // attribute, under the keys it reads.
                bundle.putStringArray("extra_Strings", new String[]{p.special_id, String.valueOf(p.special_type)});
                bundle.putInt("extra_Integer", p.goods_attr);
                startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
            });
            // The countdown starts only when promotions exist, so no timer runs for a hidden
            // block.
            _countdown(this, entity.remaining_time, mHourTV, mMinuteTV, mSecondTV);
        }
        mTuijianLV.setAdapter(_itemAdapter(this, entity.activity_ad_list, R.layout.item_grid_image_square));
        gridView.setAdapter(_itemAdapter(this, entity.hot_topic_up_ad, R.layout.item_grid_image_square));
        _showDaily(this, dailyTs, entity.hot_topic, dallyV);
        // Applied after _showDaily so a pending hide wins even when topics exist.
        if (isHideDaily) {
            hideDaily();
        }
        // The live image shows only when is_show equals 1; any other value, or no room_info, hides
        // it.
        if (entity.room_info != null && entity.room_info.is_show == 1) {
            _displayFrescoImage(entity.room_info.frontcover, liveIv);
        } else {
            liveIv.setVisibility(View.GONE);
        }
        mListView.setAdapter(_floorAdapter(this, entity.other_recommend_list));
        // Called last, once the scroll content has been set up.
        _fadeTitle(this, mScrollView, titleView);
    }

    /**
     * 关掉社区时隐藏每日话题; 视图还没建好时, 建好后再隐藏
     */
    public void hideDaily() {
        // The flag is set first so a later onViewCreated still hides the section.
        isHideDaily = true;
        // Null while the view has not been created; the flag covers that case.
        if (dallyV != null) {
            dallyV.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        _onTitleClick(this, v);
    }

    /**
     * 标题栏: 搜索, 分类, 客服帮助
     */
    static void _onTitleClick(_BaseFragment f, View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_search_title:
                f.startActivityForFragment(SearchHomeFragment.class, null);
                break;
            case R.id.tv_category:
                // Records an analytics event before opening the category page.
                StatService.onEvent(f.getActivity(), "homeTopCategory", "首页顶部左侧--分类");
                f.startActivityForFragment(CategoryHomeFragment.class, null);
                break;
            case R.id.tv_service:
                f.startActivityForFragment(HelpFragment.class, null);
                break;
        }
    }

    /**
     * 顶部轮播, 高度为屏宽的一半; 点击进入广告
     */
    static void _showBanner(final _BaseFragment f, View topView, ViewPager pager, CircleBarView circle, List<HomeEntity.HomeItem> ads) {
        // Sets the banner height to half the screen width, for example 540 px on a 1080 px wide
        // screen, before the first layout.
        topView.getLayoutParams().height = f._getFullScreenWidth() / 2;
        pager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(ads) {
            @Override
            public View getView(LayoutInflater inflater, int position, final HomeEntity.HomeItem item, View view, ViewGroup parent) {
                // Reuses the recycled view when one is given; otherwise creates a bare image view.
                if (view == null) {
                    view = new SimpleImageView(inflater.getContext());
                }
                // The click listener is set on every bind so it always refers to the item now
                // shown.
                view.setOnClickListener(v -> HomeEntity.gotoActivity(item, v.getContext()));
                f._displayFrescoImage(item.img_url, (SimpleImageView) view);
                return view;
            }
        });
        // Linked after the adapter is set so the indicator can read the page count.
        circle._setViewPager(pager);
    }

    /**
     * 图片格子 (layout 有 iv_image, 可有 tv_name); 点击进入广告
     */
    static _BaseAdapter<HomeEntity.HomeItem> _itemAdapter(final _BaseFragment f, List<HomeEntity.HomeItem> list, final int layout) {
        return new _BaseAdapter<HomeEntity.HomeItem>(list) {
            @Override
            public View getView(LayoutInflater inflater, final HomeEntity.HomeItem item, int position, View convertView, ViewGroup parent) {
                // As used here, views[0] is the cell root and views[1] and views[2] are the ids in
                // the order given; views[2] is null when the layout has no tv_name.
                View[] views = _getViewHolder(inflater, convertView, parent, layout, R.id.iv_image, R.id.tv_name);
                f._displayFrescoImage(item.img_url, (SimpleImageView) views[1]);
                if (views[2] != null) {
                    _toTextView(views[2]).setText(item.main_title);
                }
                // The whole cell, not just the image, opens the ad.
                views[0].setOnClickListener(v -> HomeEntity.gotoActivity(item, v.getContext()));
                return views[0];
            }
        };
    }

    /**
     * 标题, 副标题, 图片的一条广告; 没有时隐藏
     */
    static void _showItem(_BaseFragment f, final HomeEntity.HomeItem item, TextView title, TextView subTitle, SimpleImageView image, View layout) {
        // A null item hides the whole block and leaves its click handler unset.
        if (item == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        title.setText(item.main_title);
        subTitle.setText(item.subtitle);
        f._displaySimpleFrescoImage(item.img_url, image);
        layout.setOnClickListener(v -> HomeEntity.gotoActivity(item, v.getContext()));
    }

    /**
     * 倒计时 (秒), 每秒更新时分秒
     */
    static void _countdown(_BaseFragment f, int seconds, final TextView hour, final TextView minute, final TextView second) {
        // A one-element array lets the lambda decrement the counter it captures.
        final int[] time = {seconds};
        f._setAutoPlayForAlways(() -> {
            // For example, 3725 seconds shows 01:02:05. Updates stop after 00:00:00 is shown,
            // while the timer keeps firing. A negative start never writes any text.
            if (time[0] >= 0) {
                hour.setText(String.format("%02d", time[0] / 3600));
                minute.setText(String.format("%02d", time[0] % 3600 / 60));
                second.setText(String.format("%02d", time[0] % 60));
                time[0]--;
            }
        }, 1000L);
    }

    /**
     * 每日话题轮播, 3 秒换一条; 点击进入话题详情。没有话题时隐藏
     */
    static void _showDaily(_BaseFragment f, final TextSwitcher switcher, final List<HomeEntity.HotDaily> topics, View dailyView) {
        if (topics == null || topics.isEmpty()) {
            dailyView.setVisibility(View.GONE);
            return;
        }
        // Starts at -1 so the first tick shows topic 0.
        final int[] shown = {-1};
        f._setAutoPlayForAlways(() -> {
            // Wraps around; with three topics the order is 0, 1, 2, 0.
            shown[0] = (shown[0] + 1) % topics.size();
            switcher.setText(topics.get(shown[0]).title);
        }, 3000L);
        // Math.max keeps the index at 0 if the switcher is tapped before the first tick; the
        // constant 8 is passed as given.
        switcher.setOnClickListener(v -> HomeEntity.gotoActivity(8, topics.get(Math.max(0, shown[0])).topic_id, v.getContext()));
    }

    /**
     * 活动楼层: 标题 (进入楼层), 大图, 其余广告的格子
     */
    static _BaseAdapter<HomeEntity.Recommend> _floorAdapter(final _BaseFragment f, List<HomeEntity.Recommend> floors) {
        return new _BaseAdapter<HomeEntity.Recommend>(floors) {
            @Override
            public View getView(LayoutInflater inflater, final HomeEntity.Recommend floor, int position, View convertView, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder2(R.layout.item_list_homepage_ad, convertView, parent);
                holder.setText(R.id.tv_name, floor.main_title);
                // The floor title opens the floor by its type, link and title.
                holder.getView(R.id.tv_name).setOnClickListener(v -> HomeEntity.gotoActivity(floor.type, floor.link_url, floor.main_title, v.getContext()));
                List<HomeEntity.HomeItem> ads = floor.ad_list;
                // The image and grid are filled only when the floor has ads.
                if (ads != null && !ads.isEmpty()) {
                    final HomeEntity.HomeItem first = ads.get(0);
                    f._displayFrescoImage(first.img_url, (SimpleImageView) holder.getView(R.id.img_image));
                    // The first ad is the large image and the grid gets the rest; with one ad,
                    // subList(1, 1) gives an empty grid.
                    holder.getView(R.id.img_image).setOnClickListener(v -> HomeEntity.gotoActivity(first, v.getContext()));
                    ((GridView) holder.getView(R.id.gridView)).setAdapter(_itemAdapter(f, ads.subList(1, ads.size()), R.layout.item_grid_image_square));
                }
                return holder.rootView;
            }
        };
    }

    /**
     * 标题栏背景随滚动渐显 (440dp 内)
     */
    static void _fadeTitle(_BaseFragment f, VerticalScrollView scroll, final View titleView) {
        // 440 dp converted to pixels for this device.
        final int height = _Densitys.dip2px(f.getActivity(), 440);
        // Alpha is the scroll offset over that height, capped at 1; for example, with a height of
        // 1320 px and t of 660, alpha is 0.5.
        scroll._setOnScrollListener((l, t, oldl, oldt) -> titleView.setAlpha(Math.min(1f, t * 1f / height)));
    }
}
