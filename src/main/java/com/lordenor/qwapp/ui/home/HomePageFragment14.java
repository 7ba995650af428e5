/*
 * Shows one home-page section built from a single 广告位 ad-slot request. Once the list arrives, its
 * first five items fill a five-column row of square images and every later item fills a one-column
 * list of wide images. onViewCreated builds the LoadData, attaches the listener and then starts
 * the load. All view lookup and adapter setup happen inside onLoadComplete, using the root view
 * captured from onViewCreated. A response with fewer than seven items only shows a toast, and
 * tapping any image passes its item to HomeEntity.gotoActivity.
 */
package com.lordenor.qwapp.ui.home;

import android.content.Context;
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

public class HomePageFragment14 extends _BaseFragment {

    /**
     * Both are looked up and filled only in onLoadComplete, so they stay null until a response
     * with at least seven items arrives.
     */
    public RecyclerView recyclerView, top_recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage13, container, false);
    }

    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // Seven is the least that fills the five-tile row and still leaves at least two
                // items for the lower list. A shorter list gets a toast and neither list gets an
                // adapter.
                if (tjList.size() < 7) {
                    _showToast("广告位数据不足");
                } else {

                    top_recyclerView = (RecyclerView) view.findViewById(R.id.rv_f0);
                    // rv_f1 is looked up only inside this check, so the lower list is set up only
                    // when rv_f0 exists in the layout.
                    if (top_recyclerView != null) {
                        top_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        top_recyclerView.setNestedScrollingEnabled(false);
                        top_recyclerView.setHasFixedSize(false);
                        // subList gives a view over tjList, so these tiles are items 0 to 4 of the
                        // response, which five spans lay out as one row.
                        top_recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 5)) {
                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img_text;
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                                int midAllMargin=UnitUtils.dip2px(getContext(),20);
                                // Each tile gets a fifth of the width left after 30 dp and 20 dp
                                // are taken off. On a 1080 px screen, if dip2px scales by density
                                // 3, that is (1080 - 90 - 60) / 5 = 186 px, and the height matches
                                // it for a square.
                                int w = (_getFullScreenWidth() - UnitUtils.dip2px(getContext(), 30) - midAllMargin) / 5;
                                int h= w;
                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                lp1.topMargin = UnitUtils.dip2px(getContext(), 10);

                                // Side margins stay zero, so only the top margin adds space around
                                // each tile.
                                lp1.leftMargin = 0;
                                lp1.rightMargin = 0;
                                SimpleImageView topView = holder.getView(R.id.iv_top_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                // After the size is set, the title view is hidden, so each top
                                // tile shows only its image.
                                topView.setLayoutParams(lp1);
                                ((TextView) holder.getView(R.id.iv_title)).setVisibility(View.GONE);
                                // The whole row view, not just the image, takes the tap.
                                holder.rootView.setOnClickListener(v -> {
                                    HomeEntity.gotoActivity(homeItem, getContext());
                                });
                            }
                        });


                        recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                        if (recyclerView != null) {
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                            recyclerView.setNestedScrollingEnabled(false);
                            recyclerView.setHasFixedSize(false);
                            // Takes every item from index 5 to the end, which is at least two
                            // given the size check above.
                            recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(5, tjList.size())) {
                                @Override
                                protected int __getLayoutResource(int viewType) {
                                    return R.layout.item_img;
                                }

                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                                    int midAllMargin=UnitUtils.dip2px(getContext(),30);
                                    // Wide images span the screen minus 30 dp. The 0.5625 factor
                                    // gives a 16:9 shape, so a 990 px width yields (int) 556.875 =
                                    // 556 px.
                                    int w = (_getFullScreenWidth() - midAllMargin);

                                    int h = (int) (w * 0.5625);

                                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                    lp1.topMargin = UnitUtils.dip2px(getContext(), 10);

                                    // Only a 5 dp left inset is set; the right side has none.
                                    lp1.leftMargin = UnitUtils.dip2px(getContext(), 5);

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

            // Adds nothing to the base handling, so a failed load sets no adapter.
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });

       // Starts the request only after the listener is attached, so onLoadComplete is in place for
       // the result.
       tjAdList._loadData("911");
    }

    /**
     * Converts dp to px by display density, adding 0.5 before truncating so that positive results
     * round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static  int dipToPx(Context context, float dpvalue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpvalue * scale + 0.5f);
    }
}
