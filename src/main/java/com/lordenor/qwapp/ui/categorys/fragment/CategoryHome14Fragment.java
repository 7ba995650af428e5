/*
 * Shows one category page built from a single LoadData request: a search bar that opens
 * SearchHomeFragment, and two vertical RecyclerViews filled from the same ad list. onViewCreated
 * wires the search click, registers a SimpleLoadListener and only then calls _loadData, so both
 * lists are built later inside onLoadComplete. That callback splits the returned list. Every item
 * but the last becomes a row in rv_f1 with a title, a subtitle and an image, and the last item
 * becomes a full-width banner in rv_f2. Both adapters size their views from the screen width on
 * every bind, and a tap passes the item to HomeEntity.gotoActivity.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class CategoryHome14Fragment extends _BaseFragment {

    /**
     * Both lists are looked up inside onLoadComplete, so these stay null until a load returns at
     * least two items.
     */
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home14;

    }

    /**
     * Holds this fragment's ad request; the listener set on it is the only place the lists get
     * built.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The search bar is wired at once, apart from the ad load, so it works while the request
        // is pending or after it fails.
        LinearLayout tvSearch = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        tvSearch.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));

        //广告位
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        // Registered before _loadData is called at the end of this method, so the result has a
        // listener when it arrives; the callback keeps a reference to view so it can find the
        // lists later.
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);


                List<HomeEntity.HomeItem> tjList = t.getData();
                // The list is split in two below, and rv_f1 gets size - 1 items, so at least two
                // are needed for both parts to be non-empty; three items give two rows in rv_f1
                // and one banner in rv_f2.
                if (tjList.size() < 2) {
                    _showToast("广告位数据不足");
                } else {

                    // If the layout has no rv_f1 the whole callback returns here, so rv_f2 is not
                    // filled either.
                    recyclerView = ((RecyclerView) view.findViewById(R.id.rv_f1));
                    if (recyclerView == null) {
                        return;
                    }
                    // A GridLayoutManager with one span lays items out as a plain vertical list.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    // subList(0, size - 1) is a view over tjList holding all but the last item;
                    // with five items it shows indices 0 to 3.
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, tjList.size() - 1)) {

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {

                            int textH = UnitUtils.dip2px(getContext(), 30);
                            // Image width is half the screen after taking 30dp off. On a 1080 px
                            // screen where 30dp is 90 px, w = (1080 - 90) / 2 = 495 and h = (int)
                            // (495 * 0.5625) = 278, a 16:9 shape.
                            int w = (_getFullScreenWidth() - UnitUtils.dip2px(getContext(), 30)) / 2;
                            int h = (int) (w * 0.5625);
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.topMargin = UnitUtils.dip2px(getContext(), 10);
                            lp1.leftMargin = UnitUtils.dip2px(getContext(), 5);
                            SimpleImageView topView = holder.getView(R.id.iv_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);

                            // Title width is the image width less the image's left margin, so with
                            // 5dp as 15 px and w = 495 it is 480; its height is the fixed 30dp
                            // textH.
                            LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(w - lp1.leftMargin, textH);
                            TextView titleView = holder.getView(R.id.iv_title);
                            titleView.setText(homeItem.main_title);
                            titleView.setLayoutParams(lp11);


                            // lp11 never gets a left margin, so this width is w itself, and the
                            // height follows the subtitle text.
                            LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(w - lp11.leftMargin, LinearLayout.LayoutParams.WRAP_CONTENT);
                            TextView subtitleView = holder.getView(R.id.iv_title2);
                            subtitleView.setText(homeItem.subtitle);
                            subtitleView.setLayoutParams(lp12);

                            // The text column is made as tall as the image and gets the same 10dp
                            // top margin, with bottom gravity inside the row.
                            LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h);
                            lp13.topMargin = UnitUtils.dip2px(getContext(), 10);
                            lp13.gravity = Gravity.BOTTOM;
                            LinearLayout textContainer = holder.getView(R.id.ll_text_container);
                            textContainer.setLayoutParams(lp13);

                            // Set on every bind, replacing whatever listener this recycled holder
                            // had for its previous item.
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {

                            return R.layout.item_left_text1andtext2_rightimg;
                        }
                    });

                    recyclerView2 = ((RecyclerView) view.findViewById(R.id.rv_f2));
                    if (recyclerView2 == null) {
                        return;
                    }
                    recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    recyclerView2.setNestedScrollingEnabled(true);
                    recyclerView2.setHasFixedSize(false);
                    // subList(size - 1, size) holds only the last item, so this list has exactly
                    // one entry.
                    recyclerView2.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(tjList.size() - 1, tjList.size())) {

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {

                            // The banner spans the screen width less 10dp and is a third as tall,
                            // truncated to whole pixels.
                            int w = _getFullScreenWidth() - UnitUtils.dip2px(getContext(), 10);
                            int h = (int) (w * (1.0 / 3));
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            // This bottom margin is 30 raw pixels, not passed through dip2px like
                            // the other sizes.
                            lp1.bottomMargin = 30;
                            SimpleImageView topView = holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);


                            // A 0 by 0 size with empty text hides the title view, leaving only the
                            // image in the banner.
                            LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(0, 0);
                            TextView titleView = holder.getView(R.id.iv_title);
                            titleView.setText("");
                            titleView.setLayoutParams(lp11);


                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {

                            return R.layout.item_img_text;
                        }
                    });
                }
            }

            // Only defers to SimpleLoadListener; on error neither list gets an adapter.
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // The request starts here, after the listener is attached; the argument goes to LoadData
        // as is, and the other category fragments pass their own values.
        tjAdList._loadData("931");

    }


}
