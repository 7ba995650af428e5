/*
 * Loads a list of ad items from the server and shows each as a bold title above a wide image in a
 * single-column RecyclerView. onViewCreated creates the LoadData loader and attaches a listener,
 * then starts the request. The list is built only inside onLoadComplete, so nothing appears until
 * data arrives. An empty result shows a toast instead, and an error is left to the listener's base
 * class.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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

/**
 * (首页广告ui样式)
 */

public class HomePageFragment10 extends _BaseFragment {
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;
    /**
     * Loader for the ad-slot API. It is bound to this fragment and replaced each time the view is
     * created.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_homepage9. The list is looked up as rv_f1 only after the data has
        // loaded.
        return inflater.inflate(R.layout.fragment_homepage9, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request,
                                       HttpResult<List<HomeEntity.HomeItem>> result) {
                super.onLoadComplete(api, request, result);
                List<HomeEntity.HomeItem> tjList = result.getData();
                // A list with no items shows a toast and leaves the RecyclerView without an
                // adapter.
                if (tjList.size() < 1) {
                    _showToast("广告位数据不足");
                } else {
                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                    // The lookup happens inside the callback, and the null check skips building
                    // the list when the inflated layout has no rv_f1.
                    if (recyclerView != null) {
                        // A GridLayoutManager with one span lays the items out as a plain vertical
                        // list.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        recyclerView.setNestedScrollingEnabled(true);
                        recyclerView.setHasFixedSize(false);
                        recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {
                            // setTextAlignment exists only from API 17, hence the annotation on
                            // this bind method.
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                TextView titleTv = (TextView) holder.getView(R.id.iv_title);
                                titleTv.setText(homeItem.main_title);
                                titleTv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                                titleTv.setTextSize(16);
                                titleTv.getPaint().setFakeBoldText(true);
                                // The title box is 200px narrower than the screen and 50px tall,
                                // left-aligned, with 20px under it.
                                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(_getFullScreenWidth() - 200, 50);
                                titleParams.gravity = Gravity.LEFT;
                                titleParams.bottomMargin = 20;
                                titleTv.setLayoutParams(titleParams);
                                // The image is half as tall as it is wide, with 10px margins on
                                // all sides. For example, a 1080px screen gives a 1060x530 image,
                                // and 1060 + 10 + 10 fills the width.
                                int w = _getFullScreenWidth() - 20;

                                int h = (int) (w * 0.5);
                                int marg = 10;
                                LinearLayout.LayoutParams topImageParams = new LinearLayout.LayoutParams(w, h);
                                topImageParams.rightMargin = marg;
                                topImageParams.leftMargin = marg;
                                topImageParams.topMargin = marg;
                                topImageParams.bottomMargin = marg;
                                SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(topImageParams);

                                // The whole item opens its ad through HomeEntity.gotoActivity,
                                // using the fragment's context.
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

        // Starts the request with "461" as its argument. Results arrive later through the listener
        // set above.
        tjAdList._loadData("461");
    }
}
