/*
 * Uses one ad-slot list to set a page background image and to fill a two-column grid of square
 * image tiles. The first item's image goes to iv_bj_img and the remaining items fill rv_f1. Unlike
 * the other category fragments here, it has its own layout and wires no search bar.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class CategoryHome13Fragment extends _BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home13;
    }

    /**
     * Recreated on every onViewCreated; the listener registered below is what consumes its result.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    /**
     * Assigned only in the load callback, after the background image has been set.
     */
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();
                // Below two items, the background would take the only item and the grid would get
                // none.
                if (tjList.size() < 2) {
                    _showToast("广告位数据不能少于2");
                    return;
                }
                SimpleImageView backgroundView = (SimpleImageView) view.findViewById(R.id.iv_bj_img);
                // Item 0 serves only as the background and gets no click listener here.
                HomeEntity.HomeItem backgroundItem = tjList.get(0);
                _displaySimpleFrescoImage(backgroundItem.img_url, backgroundView);

                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                if (null != recyclerView) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    // subList(1, n) skips the background item; for n = 5 the grid shows items 1 to
                    // 4.
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(1, tjList.size())) {
                        @Override
                        protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            TextView titleView = holder.getView(R.id.iv_title);
                            // Zero-size params collapse the title so only the image shows.
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                            titleView.setLayoutParams(lp1);

                            // Square tile of half the screen width less 70 px: on a 1080 px
                            // screen, w = h = 540 - 70 = 470, plus 10 px on each side.
                            int w = (int) (_getFullScreenWidth() * 0.5) - 70;
                            int h = w;
                            final int marg = 10;
                            lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.rightMargin = marg;
                            lp1.leftMargin = marg;
                            lp1.topMargin = marg;
                            lp1.bottomMargin = marg;

                            SimpleImageView topView = holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);

                            // A tap navigates with the item bound at this position.
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text;
                        }
                    });
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);

            }
        });
        // Started after the listener is set, so the result reaches onLoadComplete.
        tjAdList._loadData("916");

    }
}
