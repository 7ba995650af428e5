/*
 * Splits one remote list across two RecyclerViews under a search bar. onViewCreated wires the
 * search bar to open SearchHomeFragment, then creates a LoadData request for the 广告位 API, attaches
 * a listener and calls _loadData. When the result has at least eleven items, items 0 to 7 fill a
 * four-column grid of small square images and items 8 to 10 fill a one-column list of wide
 * banners; any items after index 10 are not shown. Both adapters hide each row's title view and
 * pass the clicked item to HomeEntity.gotoActivity.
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

public class CategoryHome8Fragment extends _BaseFragment {

    /**
     * 列表RecycleView
     */
    @BindView(R.id.rv_f1)
    public RecyclerView recyclerView;

    /**
     * Bound by CategoryHome8Fragment_ViewBinding together with recyclerView, and assigned again
     * from the view in the success callback.
     */
    @BindView(R.id.rv_f2)
    public RecyclerView recyclerView2;

    LoadData<List<HomeEntity.HomeItem>> tjAdList;//推荐广告位数据请求

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home8;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The search bar id comes from com.solvotra.ha.R. The layout must hold a LinearLayout with
        // that id.
        LinearLayout searchBar = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        searchBar.setOnClickListener(v -> {
            startActivityForFragment(SearchHomeFragment.class, null);
        });

        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();

                // Eleven is the sum of both slices, eight for the grid and three for the bottom
                // list; with fewer items neither list gets an adapter and only a toast is shown,
                // so the fixed subList bounds below cannot go out of range.
                if (tjList.size() < 11) {
                    _showToast("广告位数据不足11");
                    return;
                }

                //设置上面8条 列表布局
                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                // Four spans, so the eight items form two rows of four.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setHasFixedSize(false);

                recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 8)) {
                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text;
                    }

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, final int position, final HomeEntity.HomeItem homeItem) {
                        //最上面的标题 设置隐藏
                        TextView titleView = holder.getView(R.id.iv_title);

                        // As in the bottom list, zero-size params collapse the title so only the
                        // image remains.
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                        titleView.setLayoutParams(lp1);

                        //获取全屏宽度
                        int w = (_getFullScreenWidth() - 120) / 4;
                        // Worked example: on a 1080 px screen w = (1080 - 120) / 4 = 240 and h =
                        // 240; with 10 px margins on each side each cell takes 260 px, 1040 px for
                        // a row of four.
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
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }
                });

                //底部 list
                recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_f2);
                // One span, so the three bottom items stack as a vertical list.
                recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 1));
                recyclerView2.setNestedScrollingEnabled(true);
                recyclerView2.setHasFixedSize(false);

                // Indices 8, 9 and 10 of tjList; the upper bound 11 is exclusive, matching the
                // size check above.
                recyclerView2.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(8, 11)) {
                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text;
                    }

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        //最上面的标题 设置隐藏
                        TextView titleView = holder.getView(R.id.iv_title);

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                        titleView.setLayoutParams(lp1);

                        int w = _getFullScreenWidth() - 20;
                        // Worked example: on a 1080 px screen w = 1060 and h = 1060 / 3 = 353 by
                        // integer division; with the 10 px side margins the banner spans the full
                        // 1080 px.
                        int h = w / 3;
                        int marg = 10;
                        LinearLayout.LayoutParams lp1_1 = new LinearLayout.LayoutParams(w, h);

                        lp1_1.rightMargin = marg;
                        lp1_1.leftMargin = marg;
                        lp1_1.topMargin = marg;
                        lp1_1.bottomMargin = marg;
                        SimpleImageView topView = holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        topView.setLayoutParams(lp1_1);
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }
                });
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Only defers to the base listener; on failure neither list is given an adapter.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request with the argument "871" after the listener is set.
        tjAdList._loadData("871");
    }
}
