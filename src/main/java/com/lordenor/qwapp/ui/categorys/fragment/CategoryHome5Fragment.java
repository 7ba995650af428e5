/*
 * Loads one ad list and splits it: the first item's image fills the background view iv_bj_img, and
 * the rest become a two-column grid of image tiles in rv_f1. The SimpleLoadListener is attached
 * before _loadData starts the request, and all views are filled inside onLoadComplete. Fewer than
 * seven items gives a toast and nothing is shown. Tile size comes from half the screen width on
 * each bind, and tapping a tile passes its item to HomeEntity.gotoActivity.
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

import butterknife.BindView;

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

public class CategoryHome5Fragment extends _BaseFragment {

    /**
     * Reassigned from view.findViewById in onLoadComplete before it is used there.
     */
    @BindView(R.id.rv_f1)
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home5;

    }

    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //广告位
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        // Attached before _loadData at the end of this method, so the result reaches it.
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);


                List<HomeEntity.HomeItem> allItems = t.getData();
                // Item 0 is the background and the rest fill the grid, so seven items give six
                // tiles in three rows of two.
                if (allItems.size() < 7) {
                    // Too few items only shows a toast; neither the background nor the grid is
                    // set.
                    _showToast("广告位数据不能少于7");
                } else {

                    //背景图
                    SimpleImageView backgroundView = ((SimpleImageView) view.findViewById(R.id.iv_bj_img));
                    // The first item is used only for its image and never gets a click handler.
                    HomeEntity.HomeItem backgroundItem = allItems.get(0);
                    _displaySimpleFrescoImage(backgroundItem.img_url, backgroundView);

                    // subList(1, size) is a view over allItems without the background item, so
                    // grid position 0 is allItems.get(1).
                    final List<HomeEntity.HomeItem> tjList = allItems.subList(1, allItems.size());

                    // 设置RecyclerView布局
                    recyclerView = ((RecyclerView) view.findViewById(R.id.rv_f1));

                    // Two spans put the tiles in pairs.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    // 初始化自定义的适配器
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {

                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {

                            TextView titleView = holder.getView(R.id.iv_title);

                            // A 0 by 0 size hides the title view so only the image shows.
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                            titleView.setLayoutParams(lp1);

                            //计算宽高
                            int w = (int) (_getFullScreenWidth() * 0.50) - 70;
                            // On a 1080 px screen w = 540 - 70 = 470 and h = (int) (470 *
                            // 1.2941176470588236) = 608, so each tile is taller than wide.
                            int h = (int) (w * 1.2941176470588236);
                            // Ten raw pixels on every side, so each tile takes w + 20 across; with
                            // w = 470 two tiles use 980 of 1080 px.
                            int marg = 10;
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, h);
                            lp2.rightMargin = marg;
                            lp2.leftMargin = marg;
                            lp2.topMargin = marg;
                            lp2.bottomMargin = marg;
                            SimpleImageView topView = holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp2);

                            // Replaces the listener left from this recycled holder's previous
                            // item.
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
                // Only defers to SimpleLoadListener; nothing is shown on error.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request after the listener is set; the argument is passed to LoadData
        // unchanged.
        tjAdList._loadData("701");

    }


}
