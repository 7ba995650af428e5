/*
 * Shows an ad-slot list in two grids of two columns each. The first six items appear as short,
 * wide tiles in rv_f0, and every later item appears as a square tile in rv_f1. The views are
 * looked up and given adapters only when onLoadComplete gets at least seven items; with fewer,
 * only a toast is shown. Tile sizes come from the screen width minus a fixed 120 px, and margins
 * are a raw 10 px. Tapping a tile passes its item to HomeEntity.gotoActivity.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class HomePageFragment16 extends _BaseFragment {

    /**
     * Both stay null until a load returns at least seven items.
     */
    public RecyclerView recyclerView,recyclerView1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage16, container, false);
    }

    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    List<List<HomeEntity.HomeItem>> list;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // Seven ensures six items for the first grid and at least one for the second.
                if (tjList.size() < 7) {
                    _showToast("广告位数据不足");
                } else {

                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f0);
                    if (recyclerView != null) {
                        // Two spans over six items make three rows.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);
                        // Items 0 to 5 of the response, as a view over tjList.
                        recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 6)) {
                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img;
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {

                                // Width and height are plain pixels, not dp. At 1080 px, w = (1080
                                // - 120) / 2 = 480 and h = (int) (480 × 132 / 317.0) = (int)
                                // 199.87 = 199, a 317:132 shape.
                                int w = (_getFullScreenWidth() - 120) / 2;
                                int h = (int) (w * 132 / 317.0);
                                // A 10 px margin on every side makes each tile take w + 20 px
                                // across, so two tiles use 1000 of 1080 px.
                                int marg=10;
                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                lp1.rightMargin=marg;
                                lp1.leftMargin=marg;
                                lp1.topMargin=marg;
                                lp1.bottomMargin=marg;
                                SimpleImageView topView = holder.getView(R.id.iv_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(lp1);
                                holder.rootView.setOnClickListener(v -> {
                                    HomeEntity.gotoActivity(homeItem, getContext());
                                });
                            }
                        });

                        // Looked up only inside the rv_f0 check, so the second grid also needs
                        // rv_f0 to exist.
                        recyclerView1 = (RecyclerView) view.findViewById(R.id.rv_f1);
                        if (recyclerView1 != null) {
                            recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            recyclerView1.setNestedScrollingEnabled(false);
                            recyclerView1.setHasFixedSize(false);
                            // Sizes recyclerView1 to the full screen width. Its height is the
                            // pixel tile width plus 80 dp, so on a 1080 px screen at density 3 it
                            // is 480 + 240 px. This is set before the adapter is attached.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(_getFullScreenWidth(), (_getFullScreenWidth() - 120) / 2 + UnitUtils.dip2px(getContext(), 80));
                            recyclerView1.setLayoutParams(layoutParams);
                            // Items 6 to the end; a list of exactly seven gives this grid a single
                            // tile.
                            recyclerView1.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(6, tjList.size())) {
                                @Override
                                protected int __getLayoutResource(int viewType) {
                                    return R.layout.item_img;
                                }

                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {

                                    int w = (_getFullScreenWidth() - 120) / 2;
                                    // Same pixel width as the first grid but square. On a 1080 px
                                    // screen each tile is 480 × 480 px, the same tile width that
                                    // recyclerView1's fixed height is built from.
                                    int h = w;
                                    int marg=10;
                                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                    lp1.rightMargin=marg;
                                    lp1.leftMargin=marg;
                                    lp1.topMargin=marg;
                                    lp1.bottomMargin=marg;
                                    SimpleImageView topView = holder.getView(R.id.iv_img);
                                    _displaySimpleFrescoImage(homeItem.img_url, topView);
                                    topView.setLayoutParams(lp1);
                                    holder.rootView.setOnClickListener(v -> {
                                        HomeEntity.gotoActivity(homeItem, getContext());
                                    });
                                }
                            });
                        }
                    }
                }
            }

            // Nothing is added on failure, so this call gives neither grid an adapter.
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Started only after the listener is attached, so the result reaches onLoadComplete.
        tjAdList._loadData("711");
    }
}
