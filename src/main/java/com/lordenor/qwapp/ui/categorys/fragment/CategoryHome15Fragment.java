/*
 * Loads one ad list and shows every item as an image card in a single vertical RecyclerView, below
 * a search bar that opens SearchHomeFragment. onViewCreated attaches the SimpleLoadListener first
 * and then starts the request with _loadData, so the list is only built inside onLoadComplete. An
 * empty result gives a toast and leaves rv_f1 without an adapter. Each bind sizes the image from
 * the screen width and sets a tap to open the item through HomeEntity.gotoActivity.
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

public class CategoryHome15Fragment extends _BaseFragment {

    /**
     * Found in onLoadComplete, so it stays null until a load returns at least one item.
     */
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home8;

    }

    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Wired at once, so search works whether or not the ad request succeeds.
        LinearLayout tvSearch = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        tvSearch.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));

        //广告位
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        // Attached before _loadData at the end of this method, so the result always finds a
        // listener.
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);


                List<HomeEntity.HomeItem> tjList = t.getData();
                // Every item goes into the one list, so one item is enough.
                if (tjList.size() < 1) {
                    // An empty result only shows a toast; rv_f1 gets no adapter.
                    _showToast("广告位数据不足");
                } else {

                    recyclerView = ((RecyclerView) view.findViewById(R.id.rv_f1));
                    // Returns without building anything when the layout has no rv_f1.
                    if (recyclerView == null) {
                        return;
                    }
                    // One span makes the grid a plain vertical list.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                            int w = _getFullScreenWidth() - 120;//宽度适配一屏  减去间隔和左右margin
                            // On a 1080 px screen w = 960 and h = (int) (960 * 148 / 327.0) = 434,
                            // keeping a 327 by 148 shape; w * 148 is computed in int before the
                            // division by a double.
                            int h = (int) (w * 148 / 327.0);
                            // The margins are 10 raw pixels on all four sides, so each card takes
                            // w + 20 across.
                            int marg = 10;
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.rightMargin = marg;
                            lp1.leftMargin = marg;
                            lp1.topMargin = marg;
                            lp1.bottomMargin = marg;
                            SimpleImageView topView = holder.getView(R.id.iv_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);


                            // Replaces any listener left from the item this recycled holder showed
                            // before.
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {

                            return R.layout.item_img;
                        }
                    });

                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Only defers to SimpleLoadListener; the list is not built on error.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request after the listener is in place; the argument is passed to LoadData
        // unchanged.
        tjAdList._loadData("756");

    }


}
