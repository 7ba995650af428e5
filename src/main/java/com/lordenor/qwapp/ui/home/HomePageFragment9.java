/*
 * Loads one list of ad items and splits it across two lists in this fragment's layout. The loader
 * is created in onViewCreated, and its success callback binds the data into the views found inside
 * the fragment's root view. Items 0–5 go into a three-column grid of small images. Items 6–10 go
 * into a one-column list of wide banners. Each cell hides its title, sizes its image from the
 * screen width, and opens HomeEntity.gotoActivity for its item when tapped. When the list has
 * fewer than 11 items, only a toast is shown and neither list gets an adapter.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HomePageFragment9 extends _BaseFragment {
    /**
     * Created again on every onViewCreated; it is tied to this fragment so its callbacks arrive
     * through the listener set below.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    /**
     * Both stay null until a load succeeds with at least 11 items, so callers must check for null
     * before using them.
     */
    public RecyclerView recyclerView, recyclerView2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_homepage9, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be set before _loadData is called, so that the completion callback
        // reaches it.
        tjAdList = new LoadData<>(LoadData.Api.广告位, HomePageFragment9.this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                // This list feeds both adapters through subList views, so the adapters read
                // tjList's own storage.
                final List<HomeEntity.HomeItem> tjList = t.getData();
                // Eleven is the smallest size for which subList(0, 6) and subList(6, 11) are both
                // in range; with 10 items, subList(6, 11) would throw IndexOutOfBoundsException.
                // Items past index 10 are never shown.
                if (tjList.size() < 11) {
                    _showToast("广告位数据不足11");

                } else {
                    // The views are looked up at callback time from the root view captured as
                    // final, not when the view is created.
                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                    // The second list is set up inside this check as well, so rv_f2 is bound only
                    // when rv_f1 exists.
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.setNestedScrollingEnabled(true);
                        recyclerView.setHasFixedSize(false);
                        // The first six items make two full rows in the three-column grid.
                        recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 6)) {
                            @Override
                            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                //标题
                                TextView titleTv = holder.getView(R.id.iv_title);
                                // A 0×0 size collapses the title, so only the image takes up space
                                // in the cell.
                                titleTv.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                                // Three equal columns after reserving 40 px per column. For
                                // example, a 1080 px screen gives (1080 − 120) / 3 = 320 wide and
                                // (int)(320 × 0.67) = 214 high; with 10 px margins on each side, a
                                // cell uses 340 px.
                                int w = (_getFullScreenWidth() - 40 * 3) / 3;
                                int h = (int) (w * 0.67);
                                int marg = 10;
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(w, h);
                                imageParams.rightMargin = marg;
                                imageParams.leftMargin = marg;
                                imageParams.topMargin = marg;
                                imageParams.bottomMargin = marg;
                                SimpleImageView topView = holder.getView(R.id.iv_top_img);

                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(imageParams);
                                // The lambda captures this binding's item, so a recycled holder
                                // gets a new listener that points at its new item.
                                holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                            }

                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img_text;
                            }
                        });

                        recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_f2);
                        // One span per row, so each of the five items fills its own full-width
                        // row.
                        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        recyclerView2.setNestedScrollingEnabled(false);
                        recyclerView2.setHasFixedSize(true);
                        recyclerView2.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(6, 11)) {
                            @Override
                            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                TextView titleTv = holder.getView(R.id.iv_title);
                                titleTv.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                                // The width leaves exactly the 10 px left and right margins below.
                                // For example, a 1080 px screen gives 1060 wide, and the height is
                                // 35% of that, truncated, about 371.
                                int w = _getFullScreenWidth() - 20;
                                int h = (int) (w * 0.35);
                                int marg = 10;
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(w, h);
                                imageParams.rightMargin = marg;
                                imageParams.leftMargin = marg;
                                imageParams.topMargin = marg;
                                imageParams.bottomMargin = marg;
                                SimpleImageView topView = holder.getView(R.id.iv_top_img);

                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(imageParams);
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

            // On failure, only the base listener's handling runs, and both lists are left without
            // adapters.
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // The fixed argument is passed unchanged to the loader's request.
        tjAdList._loadData("856");

    }


}
