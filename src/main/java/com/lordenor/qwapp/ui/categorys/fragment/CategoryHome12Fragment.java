/*
 * Splits one ad-slot list across two RecyclerViews. Every item but the last goes into a two-column
 * image grid in rv_f1, and the last item alone becomes a full-width banner in rv_f2. Both adapters
 * reuse the image-and-title item layout but collapse the title view to zero size and clear its
 * text, so only images show. The lists are built only inside the load listener, which is
 * registered before the request starts at the end of onViewCreated.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class CategoryHome12Fragment extends _BaseFragment {
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home8;
    }

    /**
     * Set in the load callback; recyclerView2 is set only when rv_f1 was found.
     */
    public RecyclerView recyclerView, recyclerView2;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout searchBar = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        searchBar.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));


        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();
                // With size n, the grid takes indices 0 to n-2 and the banner takes n-1. Requiring
                // two or more gives the grid at least one item; with n = 1 the grid would be
                // empty.
                if (tjList.size() < 2) {
                    _showToast("广告位数据不足");
                    return;
                }

                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                if (null != recyclerView) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    // subList(0, n - 1) drops the last item, which rv_f2 shows instead; for n = 5
                    // the grid gets items 0 to 3.
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, tjList.size() - 1)) {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            // Used twice in the width sum, for the gaps, and again as each tile's
                            // bottom margin.
                            int midMargin = UnitUtils.dip2px(getContext(), 20f);

                            // Example: on a 1080 px screen, with dip2px giving 90 for 30dp and 60
                            // for 20dp, w = (int) ((1080 - 90 - 120) / 2.0) = 435 and h = (int)
                            // 391.5 = 391.
                            int w = (int) ((_getFullScreenWidth() - UnitUtils.dip2px(getContext(), 30f) - midMargin * 2) / 2.0);
                            int h = (int) (w * 0.9);

                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.bottomMargin = midMargin;
                            SimpleImageView topView = holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);

                            // Zero-size params plus empty text hide the title view that
                            // item_img_text provides.
                            lp1 = new LinearLayout.LayoutParams(0, 0);
                            TextView titleView = holder.getView(R.id.iv_title);
                            titleView.setText("");
                            titleView.setLayoutParams(lp1);

                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text;
                        }
                    });

                    recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_f2);
                    if (null != recyclerView2) {
                        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        recyclerView2.setNestedScrollingEnabled(true);
                        recyclerView2.setHasFixedSize(false);
                        // subList(n - 1, n) holds exactly the last item.
                        recyclerView2.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(tjList.size() - 1, tjList.size())) {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                // Near full width: if dip2px(10) returns 30 on a 1080 px screen, w
                                // = 1050 and h = 350.
                                int w = _getFullScreenWidth() - UnitUtils.dip2px(getContext(), 10f);
                                int h = (int) (w * 0.3333333333333333);

                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                // A raw 30 px, not passed through dip2px like the other margins.
                                lp1.bottomMargin = 30;
                                SimpleImageView topView = holder.getView(R.id.iv_top_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(lp1);

                                lp1 = new LinearLayout.LayoutParams(0, 0);
                                TextView titleView = holder.getView(R.id.iv_title);
                                titleView.setText("");
                                titleView.setLayoutParams(lp1);

                                holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                            }

                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img_text;
                            }
                        });
                    }
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Started only after the listener is registered.
        tjAdList._loadData("906");
    }
}
