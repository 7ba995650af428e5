/*
 * Loads one ad list and shows it as a two-column grid of square images, each half the screen wide,
 * with the title view collapsed. The SimpleLoadListener is attached before _loadData starts the
 * request. The grid is set up inside onLoadComplete from the whole returned list. Tapping a tile
 * passes its item to HomeEntity.gotoActivity.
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

public class CategoryHome4Fragment extends _BaseFragment {

    /**
     * Reassigned from view.findViewById in onLoadComplete before it is used there.
     */
    @BindView(R.id.rv_f1)
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home4;

    }

    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //广告位
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        // Set before _loadData at the end of this method, so the result reaches this listener.
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);


                // Every returned item becomes a tile; unlike the sibling pages there is no minimum
                // count here.
                List<HomeEntity.HomeItem> tjList = t.getData();
                // 设置RecyclerView布局


                recyclerView = ((RecyclerView) view.findViewById(R.id.rv_f1));

                // Two spans put tiles in pairs, so five items give three rows with one tile in the
                // last.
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

                        //计算宽高 半屏宽的正方形
                        int w = (int) (_getFullScreenWidth() * 0.50);
                        // On a 1080 px screen both sides are 540 px, so two tiles fill the width
                        // with no margins between them.
                        int h = w;
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, h);
                        SimpleImageView topView = holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        topView.setLayoutParams(lp2);

                        // Set on each bind, replacing the listener of this recycled holder's
                        // previous item.
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text;
                    }
                });


            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Only defers to SimpleLoadListener; the grid is not built on error.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request now that the listener exists; the argument goes to LoadData as is.
        tjAdList._loadData("596");

    }


}
