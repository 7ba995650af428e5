/*
 * Shows one ad-slot list as a vertical list of pages, each page holding up to five items. When the
 * load completes, the items are split in order into groups of five and kept in list. That list
 * goes to a one-column RecyclerView whose rows show a group's first four items as square tiles and
 * its fifth as a wide banner. Each bind hides all five image slots first and then shows only the
 * ones the group fills. Fewer than four items only shows a toast, and tapping any image passes its
 * item to HomeEntity.gotoActivity.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayout;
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

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment15 extends _BaseFragment {

    /**
     * Set only in onLoadComplete, after a load with at least four items.
     */
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage14, container, false);
    }

    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    /**
     * Holds the groups of up to five items. It is rebuilt on each successful load and becomes the
     * adapter's data.
     */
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
                // At least four items are needed. Four fill one page's tiles with no banner, and a
                // fifth item is the first to use the banner.
                if (tjList.size() < 4) {
                    _showToast("广告位数据不足");
                } else {

                    list = new ArrayList<List<HomeEntity.HomeItem>>();
                    // Ceiling division for the page count: 12 items give 12 / 5 = 2 with remainder
                    // 2, so pageNum becomes 3, holding 5, 5 and 2 items.
                    int pageNum = tjList.size() / 5;
                    if (tjList.size() % 5 != 0) {
                        pageNum++;
                    }
                    for (int i = 0; i < pageNum; i++) {
                        List<HomeEntity.HomeItem> itemList = new ArrayList<HomeEntity.HomeItem>();
                        for (int j = 0; j < 5; j++) {
                            // Filling stops at the end of tjList, so only the last page can hold
                            // fewer than five items.
                            if (i * 5 + j < tjList.size()) {
                                itemList.add(tjList.get(i * 5 + j));
                            } else {
                                break;
                            }
                        }
                        list.add(itemList);
                    }

                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f0);
                    if (recyclerView != null) {
                        // One span, so each row is a whole page.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);
                        recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<List<HomeEntity.HomeItem>>(list) {
                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_homepage14;
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            protected void __bindViewHolder(_ViewHolder holder, int position, List<HomeEntity.HomeItem> page) {

                                // A short last page hides the slots it leaves empty, so a
                                // recycled row shows none of the last page's ads.
                                for (int id : new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.img_bottom}) {
                                    if (holder.getView(id) != null) holder.getView(id).setVisibility(View.GONE);
                                }
                                int margin = UnitUtils.dip2px(getContext(), 10);
                                int maxWidth = _getFullScreenWidth()-UnitUtils.dip2px(getContext(), 30);
                                // Each tile is half of the width left after 30 dp, less a 10 dp
                                // margin. At 1080 px with dip2px scaling by density 3, that is 990
                                // / 2.0 - 30 = 465 px, and the height matches it for a square.
                                int w = (int) (maxWidth / 2.0)-margin;
                                int h = w;

                                // Only the first four items of a page become tiles; index 4 is
                                // handled as the banner below.
                                for (int i = 0; i < 4; i++) {
                                    if (i < page.size()) {
                                        HomeEntity.HomeItem homeItem = page.get(i);
                                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                                        layoutParams.width = w;
                                        layoutParams.height = h;
                                        SimpleImageView imageView = null;
                                        // Slots 0 and 2 take a right margin and slots 1 and 3 a
                                        // left one, so each tile plus its single margin is half of
                                        // maxWidth: 2 × (465 + 30) = 990 px.
                                        switch (i) {
                                            case 0:
                                            imageView = holder.getView(R.id.iv_1);
                                            layoutParams.rightMargin = margin;
                                            break;
                                            case 1:
                                            imageView = holder.getView(R.id.iv_2);
                                            layoutParams.leftMargin = margin;
                                            break;
                                            case 2:
                                            imageView = holder.getView(R.id.iv_3);
                                            layoutParams.rightMargin = margin;
                                            break;
                                            case 3:
                                            imageView = holder.getView(R.id.iv_4);
                                            layoutParams.leftMargin = margin;
                                            break;
                                        }
                                        // If the row layout lacks this slot's view, the loop stops
                                        // and the later slots stay hidden from the reset above.
                                        if (imageView == null) {
                                            break;
                                        }
                                        layoutParams.topMargin = UnitUtils.dip2px(getContext(), 10);
                                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                                        imageView.setLayoutParams(layoutParams);
                                        // Made visible only here, after the reset, so a slot the
                                        // page does not fill stays gone.
                                        imageView.setVisibility(View.VISIBLE);

                                        imageView.setOnClickListener((view) -> {
                                            HomeEntity.gotoActivity(homeItem, getContext());
                                        });
                                    } else {
                                        break;
                                    }
                                }

                                // A fifth item goes to the wide banner; a page of four or fewer
                                // leaves the banner hidden.
                                if (page.size() > 4){

                                    HomeEntity.HomeItem homeItem = page.get(4);
                                    int bottomWidth = _getFullScreenWidth()-UnitUtils.dip2px(getContext(), 30);
                                    // The banner is three times as wide as it is tall, so a 990 px
                                    // width gives 330 px.
                                    int bottomHeight = (int)(bottomWidth/3.0);

                                    SimpleImageView longImageV=holder.getView(R.id.img_bottom);
                                    // When img_bottom is missing from the row layout, the fifth
                                    // item is not shown at all.
                                    if (longImageV!=null){
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bottomWidth,bottomHeight);
                                        layoutParams.topMargin = UnitUtils.dip2px(getContext(), 10);
                                        layoutParams.bottomMargin = UnitUtils.dip2px(getContext(), 10);
                                        _displaySimpleFrescoImage(homeItem.img_url, longImageV);
                                        longImageV.setLayoutParams(layoutParams);
                                        longImageV.setVisibility(View.VISIBLE);
                                        longImageV.setOnClickListener((view) -> {
                                            HomeEntity.gotoActivity(homeItem, getContext());
                                        });
                                    }

                                }
                            }
                        });
                    }
                }
            }

            // No handling beyond the base listener, so this call neither rebuilds list nor sets an
            // adapter.
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Issued after the listener is attached, so the result reaches onLoadComplete.
        tjAdList._loadData("926");
    }
}
