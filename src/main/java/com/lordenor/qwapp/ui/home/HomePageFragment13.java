/*
 * Builds a two-part list from one ad-slot response. onViewCreated creates the loader, attaches a
 * listener and starts the load with "901". On completion, when at least five items arrived, the
 * first three go to rv_f0 as full-width image banners and the rest go to rv_f1 as rows pairing an
 * image with a title and subtitle. rv_f1 is configured only when rv_f0 was found, and every row
 * opens its item through HomeEntity.gotoActivity on click.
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
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

// 样式十三 上面三个大图 下面标题+副标题配图列表

public class HomePageFragment13 extends _BaseFragment {
    /**
     * Loader for the ad-slot list, set in onViewCreated.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    /**
     * Both list fields stay null until a load completes with enough items and their ids exist in
     * the layout.
     */
    public RecyclerView top_recyclerView;
    public RecyclerView recyclerView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage13, container, false);
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // With fewer than five items the code shows a toast and builds nothing. With
                // exactly five, the lower list gets two rows, since it takes everything from index
                // 3 on.
                if (tjList.size() < 5) {
                    _showToast("广告位数据不足");
                    return;
                }

                top_recyclerView = (RecyclerView) view.findViewById(R.id.rv_f0);
                if (top_recyclerView != null) {
                    // A span count of 1 stacks the banners in one column.
                    top_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    top_recyclerView.setNestedScrollingEnabled(false);
                    top_recyclerView.setHasFixedSize(false);

                    top_recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0,3)) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            // Banner width is the screen width minus 30 dp, and the height is a
                            // quarter of that. With 1080 px and 90 px for 30 dp, that gives 990 x
                            // 247.
                            int w = (_getFullScreenWidth() - UnitUtils.dip2px(getContext(),30));
                            int h = w/4;
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                            lp1.topMargin=UnitUtils.dip2px(getContext(),10);
                            SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, topView);
                            topView.setLayoutParams(lp1);

                            // 标题高度为0, 只显示图片
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, 0);
                            // The banner reuses the item_img_text layout, and main_title is never
                            // set on this view.
                            TextView textView=(TextView)holder.getView(R.id.iv_title);
                            textView.setLayoutParams(lp2);
                            holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text;
                        }

                    });

                    // This list is looked up only after rv_f0 was found, so a layout without rv_f0
                    // shows neither list.
                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);

                        // It takes indexes 3 to the end, so its length grows with the response.
                        recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3, tjList.size())) {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                final int textH = UnitUtils.dip2px(getContext(),30);
                                // The image takes half of the screen width left after 30 dp, and h
                                // = w*0.5625 gives a 16:9 frame. Example: 1080 px and 90 px give w
                                // = 495 and h = (int)278.4375 = 278.
                                int w = (_getFullScreenWidth() - UnitUtils.dip2px(getContext(),30)) / 2;
                                int h = (int)(w * 0.5625);
                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);
                                lp1.topMargin=UnitUtils.dip2px(getContext(),10);
                                lp1.leftMargin=UnitUtils.dip2px(getContext(),5);
                                SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(lp1);

                                // The text width subtracts the image's 5 dp left margin. Margin +
                                // image + text then totals 2w, the width left after the 30 dp.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w-lp1.leftMargin, textH);
                                TextView textView=(TextView)holder.getView(R.id.iv_title);
                                textView.setText(homeItem.main_title);
                                textView.setLayoutParams(lp2);

                                // The subtitle gets the same width as the title and wraps to its
                                // own height.
                                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(w-lp1.leftMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextView textView2=(TextView)holder.getView(R.id.iv_title2);
                                textView2.setText(homeItem.subtitle);
                                textView2.setLayoutParams(lp3);


                                LinearLayout linearLayout=(LinearLayout)holder.getView(R.id.ll_text_container);
                                // The text container matches the image's height h and its 10 dp
                                // top margin, and bottom gravity places it at the bottom of the
                                // row.
                                LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
                                lp4.topMargin=UnitUtils.dip2px(getContext(),10);
                                lp4.gravity=Gravity.BOTTOM;
                                linearLayout.setLayoutParams(lp4);

                                holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                            }

                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_left_text1andtext2_rightimg;
                            }

                        });
                    }
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Errors get only the base listener handling, and neither list is configured.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // The listener is attached before the request starts with "901".
        tjAdList._loadData("901");
    }

    /**
     * Same density conversion as elsewhere: dp times density plus 0.5, truncated. For example, 30
     * dp at density 3 gives 90.5, which becomes 90.
     */
    public static int dipToPx(Context context, float dpvalue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpvalue*scale + 0.5f);
    }


}
