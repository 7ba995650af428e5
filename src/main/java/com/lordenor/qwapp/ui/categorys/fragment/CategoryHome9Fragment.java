/*
 * Shows all items of one remote list in a two-column grid of wide, short images under a search
 * bar. onViewCreated wires the search bar to open SearchHomeFragment, builds a LoadData request
 * for the 广告位 API, attaches a listener and calls _loadData. On success every item goes to one
 * adapter that hides each row's title, sizes and loads the image and forwards clicks to
 * HomeEntity.gotoActivity. recyclerView carries no @BindView and is assigned only by findViewById
 * inside the callback.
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

/**
 * 分类模板9
 *
 */
public class CategoryHome9Fragment extends _BaseFragment {

    /**
     * 列表RecycleView
     */

    public RecyclerView recyclerView;

    /**
     * Replaced by a new request each time onViewCreated runs.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;//推荐广告位数据请求

    @Override
    public int getLayoutResId() {
        // Returns the same layout CategoryHome8Fragment uses; only its search bar and rv_f1 list
        // are touched here.
        return R.layout.fragment_category_home8;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cast to LinearLayout, so the view found under this com.solvotra.ha.R id must be one.
        LinearLayout searchBar = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        searchBar.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));

        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();

                // An empty list shows a toast and leaves the grid without an adapter; any
                // non-empty count is shown in full, and an odd count leaves the last row half
                // filled.
                if (tjList.size() < 1) {
                    _showToast("广告位数据不足");
                    return;
                }

                //设置列表布局
                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                // Two spans, so items fill the grid two per row.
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

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                        titleView.setLayoutParams(lp1);

                        //获取全屏宽度
                        int w = (_getFullScreenWidth() - 100) / 2;
                        // Worked example: on a 1080 px screen w = (1080 - 100) / 2 = 490 and h =
                        // (int)(490 × 0.42758620689655175) = 209, truncated toward zero; with 10
                        // px margins each cell is 510 px wide, 1020 px per row.
                        int h = (int)(w*0.42758620689655175);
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
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request with the argument "876" after the listener is set.
        tjAdList._loadData("876");
    }
}
