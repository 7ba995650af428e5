/*
 * Shows one ad-slot list as a two-column grid of bordered cards, each an image with a title below
 * it. onViewCreated creates the loader, attaches a listener and starts the load with "886". On
 * completion the whole list, with no minimum size check, goes into the rv_f1 grid, and each card
 * opens its item through HomeEntity.gotoActivity when clicked. dipToPx is a standalone density
 * conversion helper.
 */
package com.lordenor.qwapp.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

// 样式十二 上面两个图+文字

public class HomePageFragment12 extends _BaseFragment {
    /**
     * Loader for the ad-slot list, set in onViewCreated.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    public RecyclerView recyclerView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage12, container, false);
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                // Every returned item is shown, so an empty list gives an empty grid.
                List<HomeEntity.HomeItem> tjList = t.getData();

                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setHasFixedSize(false);

                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            // All sizes are recomputed on each bind from the screen width and from
                            // dp values converted by UnitUtils.dip2px.
                            final int midMargin = UnitUtils.dip2px(getContext(),20);
                            final int textH = UnitUtils.dip2px(getContext(),30);
                            // Card width is the screen width minus 30 dp of outer spacing and 20
                            // dp between columns, halved. If dip2px gives 90 and 60 px, a 1080 px
                            // screen yields (1080-90-60)/2 = 465, and the card is 465 plus the
                            // title height tall.
                            int w = (_getFullScreenWidth() - UnitUtils.dip2px(getContext(),30)-midMargin) / 2;
                            int h = w + textH;
                            LinearLayout linearLayout=(LinearLayout) holder.getView(R.id.ll_container);
                            // A fresh rounded background with a 2 px grey stroke is built on each
                            // bind and set on the card container.
                            GradientDrawable drawable=new GradientDrawable();
                            drawable.setCornerRadius(5);
                            drawable.setStroke(2, Color.rgb(229, 229, 229));
                            linearLayout.setBackground(drawable);
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.bottomMargin=UnitUtils.dip2px(getContext(),10);
                            linearLayout.setLayoutParams(lp1);

                            // The image is 4 px narrower than the card, matching the 2 px stroke
                            // on both sides, and it is square. Its 4 px top margin makes image
                            // plus title fill exactly the card height: (461+4)+textH = 465+textH
                            // in the example.
                            w-=4;
                            h=w;
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, h);
                            lp2.topMargin=4;
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp2);

                            // The title takes the image's width and the fixed 30 dp text height.
                            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(w, textH);
                            TextView textView=(TextView)holder.getView(R.id.iv_title);
                            textView.setText(homeItem.main_title);

                            textView.setLayoutParams(lp3);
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
                // Errors get only the base listener handling, and the grid stays unset.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // The listener is attached before the request starts with "886".
        tjAdList._loadData("886");
    }

    /**
     * Converts dp to px by the display density. Adding 0.5 before the int cast rounds positive
     * values to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dipToPx(Context context, float dpvalue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpvalue*scale + 0.5f);
    }


}
