/*
 * Builds a shop home page from a HomeEntity1 passed in the fragment arguments. The page has a
 * banner pager with a circle indicator, a category grid, a list of recommend rows with up to four
 * ad slots each, and a goods grid, all inside a vertical scroll view. onViewCreated binds the
 * views and hands the entity to initData, which sets every adapter, installs the scroll listener
 * that fades in the title bar, and finally calls showHomeBanner. That method may open a
 * full-screen pop-up ad once per image URL and stores it in popupWindow so onDestroyView can
 * dismiss it. Clicks lead either to HomeEntity.gotoActivity or to startActivityForFragment.
 */
package com.lordenor.qwapp.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.ui.user.SignActivity;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.utils._Densitys;

public class HomePageFragment1 extends _BaseFragment {

    @BindView(R.id.tv_search_title)
    public TextView searchTv;
    @BindView(com.solvotra.ha.R.id.viewPager)
    public ViewPager viewPager;
    @BindView(com.solvotra.ha.R.id.gv_category)
    public GridView categoryGv;
    @BindView(com.solvotra.ha.R.id.gv_goods)
    public GridView goodsGv;
    @BindView(com.solvotra.ha.R.id.listview)
    public ListView listview;
    @BindView(com.solvotra.ha.R.id.scrollView)
    public VerticalScrollView scroll;
    @BindColor(R.color.app_bg)
    public int appBg;
    @BindView(R.id.view_circlebar)
    public CircleBarView circleBarView;
    @BindView(com.solvotra.ha.R.id.layout_title)
    public ViewGroup titleView;
    /**
     * Scroll offset read when the listener is installed; the title fade is measured from this
     * point, not from zero.
     */
    int startY;
    /**
     * Scroll distance over which the title goes from transparent to opaque. initData assigns it
     * twice, and the later 440dp value is the one the scroll listener uses.
     */
    int currentHeaderHeight;
    @BindView(R.id.llayout_top)
    public View topView;
    View rootView;
    /** The pop-up ad, dismissed with the view so it keeps no window of a closed page. */
    PopupWindow popupWindow;

    /**
     * Accent colours for recommend rows, chosen by row position modulo the array length, so they
     * repeat every five rows.
     */
    private int[] colors = new int[]{Color.parseColor("#e4000f"), Color.parseColor("#0d6cc2"), Color.parseColor("#ff4f4f"),
            Color.parseColor("#f63174"), Color.parseColor("#63b673")};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because showHomeBanner anchors the pop-up on it and posts its delayed
        // show through it.
        rootView = inflater.inflate(R.layout.fragment_homepage1, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initData, which reads the bound views and colour; calling it
        // earlier would leave them null.
        ButterKnife.bind(this, view);
        // The caller must put a HomeEntity1 under "extra_Serializable". Missing arguments or a
        // missing entry makes initData fail on the null entity.
        HomeEntity1 entity = (HomeEntity1) getArguments().getSerializable("extra_Serializable");
        initData(entity);
    }

    private void initData(HomeEntity1 entity) {
        // The stored hot search keyword replaces the search bar text only when it is non-empty;
        // otherwise the layout's own text stays.
        String key = PreferenceManager.getString(PreferenceManager.PreKey.s热搜关键词, "");
        if (!key.isEmpty()) {
            searchTv.setText(key);
        }
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        // Header height keeps a 32:23 width-to-height ratio using integer math. For example, a
        // 1080px screen gives 1080*23/32 = 776px, with the .25 dropped.
        layoutParams.height = _getFullScreenWidth() * 23 / 32;
        currentHeaderHeight = layoutParams.height;
        topView.setLayoutParams(layoutParams);
        // Each top ad becomes one page. A recycled page view is reused, and a new SimpleImageView
        // is created only when none is given.
        viewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(entity.top_ads) {

            @Override
            public View getView(LayoutInflater layoutInflater, int position, final HomeEntity.HomeItem homeItem, View view, ViewGroup viewGroup) {
                if (view == null)
                    view = new SimpleImageView(layoutInflater.getContext());

                // The listener is set again on every bind, so a reused page opens the item it now
                // shows rather than its previous one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeEntity.gotoActivity(homeItem, v.getContext());
                    }
                });
                _displayFrescoImage(homeItem.img_url, (SimpleImageView) view);
                return view;
            }
        });
        // The indicator is tied to the pager after the adapter is set, so it can read the page
        // count.
        circleBarView._setViewPager(viewPager);
        categoryGv.setAdapter(new _BaseAdapter<HomeEntity.HomeItem>(getActivity(), entity.hot_list) {
            @Override
            public View getView(LayoutInflater layoutInflater, final HomeEntity.HomeItem homeItem, int position, View view, ViewGroup viewGroup) {
                // Going by its use here, index 0 is the row root that gets the click and is
                // returned. Later indices follow the ids in the order passed: iv_image, then
                // tv_name.
                View[] views = _getViewHolder(layoutInflater, view, viewGroup, R.layout.item_list_homepage_catgory, com.solvotra.ha.R.id.iv_image, com.solvotra.ha.R.id.tv_name);
                // With an empty URL the image view is left as it is. Reusing the old controller
                // lets Fresco recycle it, and auto-play runs animated images.
                if (!TextUtils.isEmpty(homeItem.img_url)) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(homeItem.img_url)
                            .setOldController(((SimpleImageView) views[1]).getController())
                            .setAutoPlayAnimations(true)
                            .build();
                    ((SimpleImageView) views[1]).setController(draweeController);
                }
                _toTextView(views[2]).setText(homeItem.main_title);
                views[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two link codes are handled locally. "qdyl" opens SignActivity for a
                        // logged-in user and otherwise the login fragment class named by
                        // AppUIManage. "qbfl" opens the category home. Any other link goes through
                        // HomeEntity.gotoActivity.
                        if ("qdyl".equals(homeItem.link_url)) {
                            if (getActivity() != null) {
                                if (_isUserLogin()) {
                                    Intent intent = new Intent(getActivity(), SignActivity.class);
                                    startActivity(intent, null);
                                } else {
                                    startActivityForFragment(AppUIManage.getInstance().
                                            getClassForLoginFragment(), null);
                                }
                            }
                        } else if ("qbfl".equals(homeItem.link_url)) {
                            startActivityForFragment(CategoryHomeFragment.class, null);
                        } else {
                            HomeEntity.gotoActivity(homeItem, v.getContext());
                        }
                    }
                });
                return views[0];
            }
        });
        // One row per recommend group. A row shows a coloured title between two gradient bars, a
        // "more" link, and up to four ad slots.
        listview.setAdapter(new _BaseAdapter<HomeEntity1.Recommend>(getActivity(), entity.other_recommend_list) {

            @Override
            public View getView(LayoutInflater layoutInflater, final HomeEntity1.Recommend recommend, int position, View view, ViewGroup viewGroup) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder2(R.layout.item_list_homepage_ad1, view, viewGroup);
                if (Build.VERSION.SDK_INT >= 16) {
                    // For example, row position 7 picks colors[7 % 5] = colors[2]. Below API 16
                    // the bars and title keep their layout colours.
                    int color = colors[position % colors.length];
                    GradientDrawable leftgd = new GradientDrawable();
                    // RIGHT_LEFT puts the accent colour on the right edge of the left bar, and
                    // LEFT_RIGHT puts it on the left edge of the right bar. Both bars therefore
                    // fade from the title outward into the page background.
                    leftgd.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                    leftgd.setColors(new int[]{color, appBg});
                    holder.getView(R.id.v_left).setBackgroundDrawable(leftgd);
                    GradientDrawable rightgd = new GradientDrawable();
                    rightgd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    rightgd.setColors(new int[]{color, appBg});
                    holder.getView(R.id.v_right).setBackgroundDrawable(rightgd);
                    ((TextView) holder.getView(com.solvotra.ha.R.id.tv_name)).setTextColor(color);
                }
                holder.setText(com.solvotra.ha.R.id.tv_name, recommend.main_title);
                holder.setText(com.solvotra.ha.R.id.tv_more, recommend.subtitle);
                holder.getView(com.solvotra.ha.R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This link uses the group's own type and link_url, not those of any ad in
                        // it.
                        HomeEntity.gotoActivity(recommend.type, recommend.link_url, v.getContext());
                    }
                });
                // At most four ads are shown, one per fixed slot. Slot 0 shows only an image,
                // slots 1 to 3 also show a title and price, and ads past index 3 are ignored.
                // Every slot is emptied first, so a recycled row keeps nothing of its last entry.
                for (int[] slot : new int[][]{{R.id.img_image}, {R.id.img_image1, R.id.tv_title1, R.id.tv_price1},
                        {R.id.img_image2, R.id.tv_title2, R.id.tv_price2}, {R.id.img_image3, R.id.tv_title3, R.id.tv_price3}}) {
                    _displayFrescoImage(null, (SimpleImageView) holder.getView(slot[0]));
                    holder.getView(slot[0]).setOnClickListener(null);
                    for (int i = 1; i < slot.length; i++) {
                        holder.setText(slot[i], "");
                    }
                }
                // Slots are filled in list order: an ad list of size 2 fills slots 0 and 1 and
                // leaves slots 2 and 3 blank from the clearing loop above.
                if (recommend.ad_list != null) {
                    if (recommend.ad_list.size() > 0) {
                        final HomeEntity.HomeItem item = recommend.ad_list.get(0);
                        _displayFrescoImage(item.img_url, (SimpleImageView) holder.getView(R.id.img_image));
                        holder.getView(R.id.img_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                    }
                    if (recommend.ad_list.size() > 1) {
                        final HomeEntity.HomeItem item = recommend.ad_list.get(1);
                        _displayFrescoImage(item.img_url, (SimpleImageView) holder.getView(R.id.img_image1));
                        holder.setText(R.id.tv_title1, item.main_title);
                        // A price of exactly "0" shows no price text, so the slot stays empty. Any
                        // other value gets a yen sign, e.g. "12.5" shows as "¥12.5".
                        if (!"0".equals(item.goods_price))
                            holder.setText(R.id.tv_price1, "¥" + item.goods_price);
                        holder.getView(R.id.img_image1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                    }
                    if (recommend.ad_list.size() > 2) {
                        final HomeEntity.HomeItem item = recommend.ad_list.get(2);
                        _displayFrescoImage(item.img_url, (SimpleImageView) holder.getView(R.id.img_image2));
                        holder.setText(R.id.tv_title2, item.main_title);
                        if (!"0".equals(item.goods_price))
                            holder.setText(R.id.tv_price2, "¥" + item.goods_price);
                        holder.getView(R.id.img_image2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                    }
                    if (recommend.ad_list.size() > 3) {
                        final HomeEntity.HomeItem item = recommend.ad_list.get(3);
                        _displayFrescoImage(item.img_url, (SimpleImageView) holder.getView(R.id.img_image3));
                        holder.setText(R.id.tv_title3, item.main_title);
                        if (!"0".equals(item.goods_price))
                            holder.setText(R.id.tv_price3, "¥" + item.goods_price);
                        holder.getView(R.id.img_image3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                    }

                }
                return holder.rootView;
            }
        });
        // Goods grid. Views index 0 is the cell root, and indices 1 to 4 are the image, name,
        // price and sales views in the order passed.
        goodsGv.setAdapter(new _BaseAdapter<HomeEntity1.Goods>(getActivity(), entity.product_recommendation) {
            @Override
            public View getView(LayoutInflater layoutInflater, final HomeEntity1.Goods goods, int position, View view, ViewGroup viewGroup) {
                View[] views = _getViewHolder(layoutInflater, view, viewGroup, R.layout.item_shopcar_foot, com.solvotra.ha.R.id.iv_image, com.solvotra.ha.R.id.tv_name, com.solvotra.ha.R.id.tv_price, R.id.tv_sales);
                _displaySimpleFrescoImage(goods.img_url, (SimpleImageView) views[1]);
                _toTextView(views[2]).setText(goods.goods_name);
                // The price goes through _toPrice before the yen sign is added. Sales show the raw
                // sold_num after a fixed label.
                _toTextView(views[3]).setText("¥" + _toPrice(goods.app_price));
                _toTextView(views[4]).setText("销量" + goods.sold_num);
                views[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail fragment receives the goods id as a string, a two-string
                        // array of special_id and special_type, and goods_attr as an int.
                        bundle.putString("extra_id", String.valueOf(goods.goods_id));
                        bundle.putStringArray("extra_Strings", new String[]{goods.special_id, String.valueOf(goods.special_type)});
                        // A goods_attr that is not a decimal integer makes Integer.parseInt throw
                        // NumberFormatException when the cell is tapped.
                        bundle.putInt("extra_Integer", Integer.parseInt(goods.goods_attr));
                        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                    }
                });
                return views[0];
            }
        });
        startY = scroll.getScrollY();
        currentHeaderHeight = _Densitys.dip2px(getActivity(), 440);
        // Fade the title bar in while scrolling over the header
        scroll._setOnScrollListener(new VerticalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Alpha is the scrolled distance divided by the header height. For example, a
                // 1320px header and a 660px scroll give 0.5. Past the header it stays at 1.
                if ((t - startY) <= currentHeaderHeight) {
                    titleView.setAlpha((t - startY) * 1f / currentHeaderHeight);
                } else if (t - startY > currentHeaderHeight) {
                    titleView.setAlpha(1f);
                }
            }
        });
        showHomeBanner(entity);
    }


    /**
     * Shows only the first pop_layer item, and only when its image URL differs from the last one
     * shown. The URL is stored when the pop-up actually appears, so each image is shown once.
     */
    private void showHomeBanner(HomeEntity1 entity) {
        if (entity.pop_layer != null && entity.pop_layer.size() > 0) {
            final HomeEntity.HomeItem item = entity.pop_layer.get(0);
            String imageUrl = PreferenceManager.getString(PreferenceManager.PreKey.s首页广告图, "");
            if (imageUrl.equals(item.img_url))
                return;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home_banner, null, false);
            // One reference is stored in the field so onDestroyView can dismiss it. The final
            // local is what the click listeners capture.
            final PopupWindow popupWindow = this.popupWindow = new PopupWindow(view, -1, -1);
            SimpleImageView iv = (SimpleImageView) view.findViewById(com.solvotra.ha.R.id.iv_image);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeEntity.gotoActivity(item, v.getContext());
                    popupWindow.dismiss();
                }
            });
            _displayFrescoImage(item.img_url, iv);
            // Width and height of -1 are MATCH_PARENT, so the pop-up covers the screen. The
            // listeners set here close it from the close icon, or after the image link has been
            // followed.
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);
            // The show waits one second. It is skipped if the fragment is detached or the root
            // view has no window token by then, because showAtLocation needs an attached window.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || rootView.getWindowToken() == null)
                        return;
                    // Saving the URL here rather than earlier means a skipped show does not count
                    // as seen, so the ad can appear on a later visit.
                    PreferenceManager.putString(PreferenceManager.PreKey.s首页广告图, item.img_url);
                    popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                }
            }, 1000);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps an open pop-up from outliving the view it is anchored to.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @OnClick({R.id.tv_search_title, R.id.tv_category, R.id.tv_service})
    public void onClick(View v) {
        // Top bar: search opens SearchHomeFragment, category also logs a Baidu Mobile Stats event
        // before opening CategoryHomeFragment, and service opens HelpFragment.
        switch (v.getId()) {
            case R.id.tv_search_title:
                startActivityForFragment(SearchHomeFragment.class, null);
                break;
            case R.id.tv_category:
                StatService.onEvent(getActivity(), "homeTopCategory", "首页顶部左侧--分类");
                startActivityForFragment(CategoryHomeFragment.class, null);
                break;
            case R.id.tv_service:
                startActivityForFragment(HelpFragment.class, null);
                break;
        }
    }


}
