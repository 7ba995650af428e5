/*
 * Builds the "template 2" home page from the HomeEntity2 in the "extra_Serializable" argument. It
 * reuses HomePageFragment's static helpers for the banner, category grid, daily ticker, buying
 * items, countdown, floors and title fade. The buying block is drawn here as one large image plus
 * two smaller items, and a recommended-goods grid is added. A hideDaily call made before the view
 * exists is stored and applied in onViewCreated.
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

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity2;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;

import java.util.List;

/**
 * 模版2 首页: 轮播, 分类, 每日话题, 抢购 (倒计时, 大图, 上下两条), 活动楼层, 推荐商品。
 * 数据是参数 extra_Serializable 里的 HomeEntity2。
 */
public class HomePageFragment2 extends _BaseFragment {
    /**
     * The public view fields are read in onViewCreated but not assigned here, so they must be
     * bound before it runs.
     */
    public ViewPager viewPager;
    public CircleBarView circleBarView;
    public GridView categoryGv;
    public TextSwitcher dailyTs;
    public GridView goodsGv;
    public VerticalScrollView scroll;
    public ViewGroup titleView;
    public TextView hourTv;
    public TextView minuteTv;
    public TextView secondTv;
    public SimpleImageView shoppingImg;
    public TextView topTitleTv;
    public TextView topSubTitleTv;
    public SimpleImageView topImg;
    public TextView bottomTitleTv;
    public TextView bottomSubTitleTv;
    public SimpleImageView bottomImg;
    public View topView;
    public ListView floorLst;
    public LinearLayout linearLayout1;
    public LinearLayout linearLayout2;
    public LinearLayout linearLayout4;
    public LinearLayout dallyLLayout;
    public TextView searchTv;

    /**
     * Stores a hideDaily request made before the view existed.
     */
    private boolean isHideDaily;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The entity is required; a missing argument throws on first use.
        HomeEntity2 entity = (HomeEntity2) getArguments().getSerializable("extra_Serializable");
        // The stored hot-search keyword replaces the layout's search hint only when it is
        // non-empty.
        String key = PreferenceManager.getString(PreferenceManager.PreKey.s热搜关键词, "");
        if (!key.isEmpty()) {
            searchTv.setText(key);
        }
        HomePageFragment._showBanner(this, topView, viewPager, circleBarView, entity.top_ads);
        categoryGv.setAdapter(HomePageFragment._itemAdapter(this, entity.hot_list, R.layout.item_list_homepage_catgory));
        HomePageFragment._showDaily(this, dailyTs, entity.hot_topic, dallyLLayout);
        // Runs after _showDaily so a pending hide overrides a topic list that is not empty.
        if (isHideDaily) {
            hideDaily();
        }
        // 抢购: 第一条是大图, 第二、三条是右边上下两条
        final List<HomeEntity.HomeItem> buying = entity.everyone_is_buying;
        // With no buying items the whole block is hidden and no countdown is started.
        if (buying == null || buying.isEmpty()) {
            linearLayout1.setVisibility(View.GONE);
        } else {
            _displaySimpleFrescoImage(buying.get(0).img_url, shoppingImg);
            // The lambda captures the list, so it opens whatever item 0 holds at click time.
            shoppingImg.setOnClickListener(v -> HomeEntity.gotoActivity(buying.get(0), v.getContext()));
            // Items 1 and 2 fill the upper and lower slots; with two items the lower slot is
            // hidden.
            HomePageFragment._showItem(this, buying.size() > 1 ? buying.get(1) : null, topTitleTv, topSubTitleTv, topImg, linearLayout2);
            HomePageFragment._showItem(this, buying.size() > 2 ? buying.get(2) : null, bottomTitleTv, bottomSubTitleTv, bottomImg, linearLayout4);
            HomePageFragment._countdown(this, entity.remaining_time, hourTv, minuteTv, secondTv);
        }
        floorLst.setAdapter(HomePageFragment._floorAdapter(this, entity.other_recommend_list));
        goodsGv.setAdapter(new _BaseAdapter<HomeEntity.Goods>(entity.product_recommendation) {
            @Override
            public View getView(LayoutInflater inflater, final HomeEntity.Goods goods, int position, View convertView, ViewGroup parent) {
                // views[0] is the cell root and views[1] to views[4] are the image, name, price
                // and sales views, in the order given.
                View[] views = _getViewHolder(inflater, convertView, parent, R.layout.item_shopcar_foot, R.id.iv_image, R.id.tv_name, R.id.tv_price, R.id.tv_sales);
                _displaySimpleFrescoImage(goods.img_url, (SimpleImageView) views[1]);
                _toTextView(views[2]).setText(goods.goods_name);
                _toTextView(views[3]).setText("¥" + _toPrice(goods.app_price));
                // For example, a sold_num of 35 shows "销量35".
                _toTextView(views[4]).setText("销量" + goods.sold_num);
                views[0].setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_id", goods.goods_id);
                    // Here special_type is already a string, unlike the promotion path in
                    // HomePageFragment.
                    bundle.putStringArray("extra_Strings", new String[]{goods.special_id, goods.special_type});
                    // goods_attr must be a decimal integer string; any other value makes the click
                    // throw NumberFormatException.
                    bundle.putInt("extra_Integer", Integer.parseInt(goods.goods_attr));
                    startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                });
                return views[0];
            }
        });
        HomePageFragment._fadeTitle(this, scroll, titleView);
    }

    /**
     * 关掉社区时隐藏每日话题; 视图还没建好时, 建好后再隐藏
     */
    public void hideDaily() {
        // The flag is set first so a later onViewCreated also hides the section.
        isHideDaily = true;
        // Null before the view exists; the flag handles that case.
        if (dallyLLayout != null) {
            dallyLLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        // Uses the same title-bar handling as the classic home page.
        HomePageFragment._onTitleClick(this, v);
    }
}
