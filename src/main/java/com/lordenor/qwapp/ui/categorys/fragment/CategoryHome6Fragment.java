/*
 * Shows a two-column grid of square image tiles filled from one remote request. onViewCreated
 * builds a LoadData request for the 广告位 API, attaches a listener and then calls _loadData. On
 * success the listener checks the item count, configures the RecyclerView and installs an adapter
 * whose bind step hides each row's title, sizes the image from the screen width, loads it and
 * forwards clicks to HomeEntity.gotoActivity. The adapter is only set in that callback, so the
 * grid stays empty until a large enough result arrives.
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

public class CategoryHome6Fragment extends _BaseFragment {

    @BindView(R.id.rv_f1)
    public RecyclerView recyclerView;


    LoadData<List<HomeEntity.HomeItem>> tjAdList;//推荐广告位数据请求

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home6;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new request object replaces the field on every onViewCreated call.
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();
                // getData() must not be null here, since size() is called on it directly. With
                // fewer than six items only a toast is shown and no adapter is set; six or more
                // are all passed to the adapter, not just the first six.
                if (tjList.size() < 6) {
                    _showToast("广告位数据不能少于6");
                    return;
                }
                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setHasFixedSize(false);
                recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {
                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text;
                    }

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, final int position, final HomeEntity.HomeItem homeItem) {

                        //最上面的标题 设置隐藏
                        TextView titleView = holder.getView(R.id.iv_title);

                        // Zero-size params collapse the title view so only the image shows in each
                        // cell.
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                        titleView.setLayoutParams(lp1);

                        //获取全屏宽度
                        int w = (int) (_getFullScreenWidth() * 0.5) - 70;
                        // Worked example: on a 1080 px screen w = 540 - 70 = 470 and h = 470; with
                        // 10 px margins on each side a cell takes 490 px, 980 px for a row of two.
                        int h = w;
                        int marg = 10;
                        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(w, h);

                        lp11.rightMargin = marg;
                        lp11.leftMargin = marg;
                        lp11.topMargin = marg;
                        lp11.bottomMargin = marg;
                        SimpleImageView topView = holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        topView.setLayoutParams(lp11);
                        // The lambda captures this row's item, so a click passes that item and the
                        // current context to HomeEntity.gotoActivity.
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }
                });

            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        tjAdList._loadData("621");
    }
}
