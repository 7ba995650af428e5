/*
 * Builds a category page from one ad-slot request. Once the view exists, it wires the search bar,
 * then asks LoadData for the slot list. When the response holds at least six items, it shows the
 * first three as full-width banners in rv_f1 and the next three as a three-column grid in rv_f2.
 * The request starts last in onViewCreated, after the listener is registered, so the listener is
 * in place before any result is delivered. Both RecyclerView fields are filled only inside that
 * callback, so they stay null until a response with enough items arrives.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class CategoryHome10Fragment extends _BaseFragment {
    /**
     * Loader for the ad-slot list; a new one is created on every onViewCreated, so recreating the
     * view replaces it.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home8;
    }

    /**
     * Assigned in the load callback, not here; recyclerView2 is only looked up when rv_f1 exists.
     */
    public RecyclerView recyclerView, recyclerView2;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This view is looked up through com.solvotra.ha.R, not through the R class used for the
        // rest of this layout.
        LinearLayout searchBar = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        // Opens SearchHomeFragment through the base class with no arguments.
        searchBar.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));

        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();
                // Six is the minimum because the two adapters take index ranges 0 to 3 and 3 to 6;
                // a shorter list would make subList throw. Items past the sixth are never shown.
                if (tjList.size() < 6) {
                    _showToast("广告位数据不足");
                    return;
                }

                // Looked up through the final view parameter captured by this callback rather than
                // through a field.
                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                if (null != recyclerView) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    // Single-column grid holding items 0, 1 and 2 as a subList view of the
                    // response list.
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 3)) {
                        @Override
                        protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            // Each banner is the screen width less 100 px and one third as tall:
                            // on a 1080 px screen, w = 980 and h = (int) 326.67 = 326.
                            int w = _getFullScreenWidth() - 100;
                            int h = (int) (w * 0.3333333333333333);
                            // The same 10 px is applied on all four sides.
                            final int marg = 10;

                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.rightMargin = marg;
                            lp1.leftMargin = marg;
                            lp1.topMargin = marg;
                            lp1.bottomMargin = marg;

                            SimpleImageView topView = holder.getView(R.id.iv_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            // Params are rebuilt on every bind, so a recycled holder gets the size
                            // computed for the current screen width.
                            topView.setLayoutParams(lp1);

                            // Each row navigates with its own item, captured as final in this bind
                            // call.
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img;
                        }
                    });

                    // Nested in the rv_f1 branch, so a layout without rv_f1 leaves this list
                    // unbound too.
                    recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_f2);
                    if (null != recyclerView2) {
                        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView2.setNestedScrollingEnabled(true);
                        recyclerView2.setHasFixedSize(false);
                        // Three-column grid of items 3, 4 and 5.
                        recyclerView2.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3, 6)) {
                            @Override
                            protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                // Splits the screen width minus 150 px across three cells, with
                                // height 1.5 times the width: on a 1080 px screen, w = 930 / 3 =
                                // 310 and h = 465.
                                int w = (_getFullScreenWidth() - 150) / 3;
                                int h = (int) (w * 1.5);
                                final int marg = 10;

                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                lp1.rightMargin = marg;
                                lp1.leftMargin = marg;
                                lp1.topMargin = marg;
                                lp1.bottomMargin = marg;

                                SimpleImageView topView = holder.getView(R.id.iv_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(lp1);

                                holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                            }

                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img;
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
        // Issued after the listener is registered, so the result has a handler waiting for it.
        tjAdList._loadData("881");
    }
}
