/*
 * Shows one ad-slot list as a two-column grid of image-and-title tiles under a search bar.
 * onViewCreated first wires the search click, then registers a listener on a LoadData request, and
 * only then starts the request. The listener binds the returned items into rv_f1. It sizes each
 * tile from the screen width and from dp values converted by UnitUtils, so the image and the title
 * together span the tile.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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

public class CategoryHome11Fragment extends _BaseFragment {
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home8;
    }

    /**
     * Assigned only inside the load callback, so it stays null until a non-empty response arrives.
     */
    public RecyclerView recyclerView, recyclerView2;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up through the same R class as in the other category fragments here, not the app
        // R used for the list views.
        LinearLayout searchBar = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        searchBar.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));


        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();
                // An empty list shows a toast and binds nothing. Otherwise every entry is bound.
                if (tjList.size() < 1) {
                    _showToast("广告位数据不足");
                    return;
                }

                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                if (null != recyclerView) {
                    // Two columns, each tile getting half of the width left after the outer margin
                    // and the middle gap.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            // The gap between the two columns, converted from dp to pixels.
                            int midMargin = UnitUtils.dip2px(getContext(), 20f);

                            // Example: if dip2px gives 90 for 30dp and 60 for 20dp on a 1080 px
                            // screen, w = (1080 - 90 - 60) / 2 = 465 and h = (int) 232.5 = 232.
                            int w = (_getFullScreenWidth() - UnitUtils.dip2px(getContext(), 30f) - midMargin) / 2;
                            int h = (int) (w * 0.5);

                            LinearLayout container = holder.getView(R.id.ll_container);
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.gravity = Gravity.CENTER;
                            lp1.bottomMargin = UnitUtils.dip2px(getContext(), 10f);
                            container.setLayoutParams(lp1);
                            // Horizontal, so the square image and the title sit side by side
                            // inside the container.
                            container.setOrientation(LinearLayout.HORIZONTAL);

                            // The image is square with side h. Since h is half of w, the image
                            // plus the title (h minus margin wide, with that margin on its left)
                            // add up to 2h. That equals w, or w minus one pixel when w is odd.
                            int imgW = h;
                            lp1 = new LinearLayout.LayoutParams(imgW, h);
                            SimpleImageView topView = holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);

                            int titleLeftMargin = UnitUtils.dip2px(getContext(), 5f);
                            lp1 = new LinearLayout.LayoutParams(imgW - titleLeftMargin, h);
                            lp1.leftMargin = titleLeftMargin;
                            TextView titleView = holder.getView(R.id.iv_title);
                            // setTextAlignment needs API 17, which is why this method carries
                            // RequiresApi.
                            titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            titleView.setText(homeItem.main_title);
                            titleView.setLayoutParams(lp1);

                            // A tap navigates with the item bound at this position.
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
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Started only after the listener is set.
        tjAdList._loadData("891");
    }
}
