/*
 * Builds a shopping-style home page from one ad-slot request. onViewCreated creates a LoadData for
 * the ad-slot API, attaches a listener, then starts the load. When the result arrives, the
 * listener checks its size and gives fixed index ranges of the same list to a three-page image
 * pager with a CircleBarView indicator, a four-column grid, a block of four sized images, and
 * three sections that each put a full-width image above a three-column grid. Every tile opens its
 * item through HomeEntity.gotoActivity, except a first-grid tile whose title equals the literal
 * checked there, which opens the category screen through gocat. The search bar reaches goSearch
 * through the generated binding class.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvotra.ha.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class HomePageFragment5 extends _BaseFragment {

    /**
     * Filled by HomePageFragment5_ViewBinding when the view is bound, and assigned again from the
     * root view inside the load callback.
     */
    @BindView(com.lordenor.qwapp.R.id.viewPager1) public ViewPager mViewPager;
    @BindView(R.id.cn_home_circle) public CircleBarView mCircleBarView;
    @BindView(R.id.layout_top) public View topView;
    /**
     * Grids for the ranges 3-6, 11-13, 15-17 and 19-21; they stay null until a list of at least 22
     * items has arrived.
     */
    RecyclerView f3RV;
    RecyclerView f4RV;
    RecyclerView f5RV;
    RecyclerView f6RV;
    /**
     * Single images for indices 7, 8, 10, 9, 14 and 18, in that order.
     */
    SimpleImageView imageView1, imageView2, imageView3,imageView4,imageView5,imageView6;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(com.lordenor.qwapp.R.layout.fragment_homepage5, container, false);
    }

    /**
     * Created again on every onViewCreated, so each new view hierarchy gets its own loader and
     * listener.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api type, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                // Super runs first so the base listener's handling happens before any layout work.
                super.onLoadComplete(type, request, t);
                // The list must hold at least 22 items: 0-2 banner, 3-6 first grid, 7-10 image
                // block, 11-13 grid, 14 image, 15-17 grid, 18 image, 19-21 grid. A shorter list
                // is rejected with a toast and the page stays unfilled.
                List<HomeEntity.HomeItem> tjList = t.getData();
                // Only indices 0 to 21 are read, so items after the 22nd are ignored; at 21 items
                // the method returns before any view is touched.
                if (tjList.size() < 22) {
                    _showToast("广告位数不能小于22个");
                    return;
                }
                // Looked up from the root passed to onViewCreated, so the callback works on the
                // views of this inflated layout rather than relying only on the binding fields.
                topView = view.findViewById(R.id.layout_top);
                mViewPager = (ViewPager)view.findViewById(com.lordenor.qwapp.R.id.viewPager1);
                mCircleBarView = (CircleBarView)view.findViewById(R.id.cn_home_circle);
                ViewGroup.LayoutParams lp = topView.getLayoutParams();
                // The banner is half as tall as the screen is wide; on a 1080 px screen it is 540
                // px.
                lp.height = (int)(0.5F * _getFullScreenWidth());
                topView.setLayoutParams(lp);
                // subList excludes its end index, so the pager gets items 0, 1 and 2.
                mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 3)) {

                    @Override
                    public View getView(LayoutInflater inflater, int position, HomeEntity.HomeItem item, View view, ViewGroup parent) {
                        // A view handed back by the pager is reused; a new SimpleImageView is made
                        // only when none is given.
                        if(view == null){
                            view = new SimpleImageView(inflater.getContext());
                        }
                        // The listener is replaced on every call, so a reused view opens the item
                        // it now shows and not the one it showed before.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                        _displayFrescoImage(item.img_url, (SimpleImageView)view);
                        return view;
                    }

                });
                mCircleBarView._setViewPager(mViewPager);

                f3RV = (RecyclerView) view.findViewById(com.lordenor.qwapp.R.id.rv_f3);
                // Four columns for the four items 3 to 6 give a single row.
                f3RV.setLayoutManager(new GridLayoutManager(getContext(), 4));
                // This grid leaves nested scrolling with its parent off and declares a fixed size,
                // while f4RV to f6RV do the opposite.
                f3RV.setNestedScrollingEnabled(false);
                f3RV.setHasFixedSize(true);
                f3RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3,7)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
                        SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                        // equals is called on main_title, so the title must be non-null here.
                        if(homeItem.main_title.equals("全部分类")){
                            // Both branches set a listener, so a recycled holder never keeps the
                            // listener from the other branch.
                            holder.rootView.setOnClickListener(v -> {
                                gocat();
                            });
                        }else {
                            holder.rootView.setOnClickListener(v -> {
                                HomeEntity.gotoActivity(homeItem, getContext());
                            });
                        }
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return com.lordenor.qwapp.R.layout.item_img_text;
                    }
                });

                // One third of the screen width less 40 px; on 1080 px, (1080 - 40) * 0.33 =
                // 343.2, truncated to 343, and h is set to the same value to make a square.
                int w = (int) ((_getFullScreenWidth() -40) * 0.33f);
                int h = w;
                // The top-left image gets new params, so any rules it had in the layout are
                // dropped; the other three images edit their existing params and keep their rules.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                params.leftMargin = 20;
                params.rightMargin = 0;
                imageView1 = (SimpleImageView) view.findViewById(com.lordenor.qwapp.R.id.iv_top_left);
                HomeEntity.HomeItem topLeftItem = tjList.get(7);
                _displaySimpleFrescoImage(topLeftItem.img_url, imageView1);
                imageView1.setLayoutParams(params);
                imageView1.setOnClickListener(v -> {
                    HomeEntity.gotoActivity(topLeftItem, getContext());
                });

                imageView2 = (SimpleImageView) view.findViewById(com.lordenor.qwapp.R.id.iv_top_right);
                HomeEntity.HomeItem topRightItem = tjList.get(8);
                _displaySimpleFrescoImage(topRightItem.img_url, imageView2);
                // Top row: the 343 px square at left margin 20 plus this 686 px wide image at
                // right margin 20 fill 1069 of 1080 px.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                params1.width = w*2;params1.height=h;
                params1.leftMargin = 0;params1.rightMargin = 20;
                // With alignWithParent, RelativeLayout aligns to the parent when the view an
                // alignment rule points at is gone.
                params1.alignWithParent = true;
                imageView2.setLayoutParams(params1);
                imageView2.setOnClickListener(v -> {
                    HomeEntity.gotoActivity(topRightItem, getContext());
                });

                imageView3 = (SimpleImageView) view.findViewById(com.lordenor.qwapp.R.id.iv_bottom_left);
                // The bottom row mirrors the top: index 10 takes the wide left slot and index 9
                // the square right slot.
                HomeEntity.HomeItem bottomLeftItem = tjList.get(10);
                _displaySimpleFrescoImage(bottomLeftItem.img_url, imageView3);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
                params2.width = w*2;params2.height=h;
                params2.leftMargin = 20;params2.rightMargin = 0;
                // Puts a 10 px gap between the bottom row and the top row.
                params2.topMargin=10;
                params2.alignWithParent = true;
                imageView3.setLayoutParams(params2);
                imageView3.setOnClickListener(v -> {
                    HomeEntity.gotoActivity(bottomLeftItem, getContext());
                });

                imageView4 = (SimpleImageView) view.findViewById(com.lordenor.qwapp.R.id.iv_bottom_right);
                HomeEntity.HomeItem bottomRightItem = tjList.get(9);
                _displaySimpleFrescoImage(bottomRightItem.img_url, imageView4);
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
                params3.width = w;params3.height=h;
                params3.leftMargin = 0;params3.rightMargin = 20;
                params3.topMargin=10;
                params3.alignWithParent = true;
                imageView4.setLayoutParams(params3);
                imageView4.setOnClickListener(v -> {
                    HomeEntity.gotoActivity(bottomRightItem, getContext());
                });

                f4RV = (RecyclerView) view.findViewById(com.lordenor.qwapp.R.id.rv_f4);
                f4RV.setLayoutManager(new GridLayoutManager(getContext(), 3));
                f4RV.setNestedScrollingEnabled(true);
                f4RV.setHasFixedSize(false);
                // Items 11, 12 and 13 fill one row of three.
                f4RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(11, 14)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
                        TextView priceTv = (TextView) holder.getView(com.lordenor.qwapp.R.id.iv_title2);
                        // The price is shown after a currency sign.
                        priceTv.setText("￥" + homeItem.goods_price);
                        SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                        holder.rootView.setOnClickListener(v -> {
                            HomeEntity.gotoActivity(homeItem, getContext());
                        });
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return com.lordenor.qwapp.R.layout.item_img_text1_text2;
                    }
                });

                imageView5 = (SimpleImageView) view.findViewById(com.lordenor.qwapp.R.id.iv_f5_top);
                HomeEntity.HomeItem f5TopItem = tjList.get(14);
                _displaySimpleFrescoImage(f5TopItem.img_url, imageView5);
                imageView5.setOnClickListener(v -> {
                    HomeEntity.gotoActivity(f5TopItem, getContext());
                });
                // The cast needs the image's parent to be a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
                // w and h are reused from the image block and reset here to the full screen width.
                w = _getFullScreenWidth();
                // The height keeps a fixed ratio to the width; on 1080 px, 1080 *
                // 0.5522388059701493 = 596.4, truncated to 596.
                h = (int)(w * 0.5522388059701493);
                lparams.width = w;lparams.height = h;
                imageView5.setLayoutParams(lparams);

                f5RV = (RecyclerView) view.findViewById(com.lordenor.qwapp.R.id.rv_f5);
                f5RV.setLayoutManager(new GridLayoutManager(getContext(), 3));
                f5RV.setNestedScrollingEnabled(true);
                f5RV.setHasFixedSize(false);
                // Items 15, 16 and 17 fill one row of three.
                f5RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(15, 18)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
                        TextView priceTv = (TextView) holder.getView(com.lordenor.qwapp.R.id.iv_title2);
                        priceTv.setText("￥" + homeItem.goods_price);
                        SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                        holder.rootView.setOnClickListener(v -> {
                            HomeEntity.gotoActivity(homeItem, getContext());
                        });
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return com.lordenor.qwapp.R.layout.item_img_text1_text2;
                    }
                });

                imageView6 = (SimpleImageView) view.findViewById(com.lordenor.qwapp.R.id.iv_f6_top);
                // Index 18 heads the last section, the same way index 14 heads the one before it.
                HomeEntity.HomeItem f6TopItem = tjList.get(18);
                _displaySimpleFrescoImage(f6TopItem.img_url, imageView6);
                imageView6.setOnClickListener(v -> {
                    HomeEntity.gotoActivity(f6TopItem, getContext());
                });
                LinearLayout.LayoutParams lparams1 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
                w = _getFullScreenWidth();
                h = (int)(w * 0.5522388059701493);
                lparams1.width = w;lparams1.height = h;
                imageView6.setLayoutParams(lparams1);

                f6RV = (RecyclerView) view.findViewById(com.lordenor.qwapp.R.id.rv_f6);
                f6RV.setLayoutManager(new GridLayoutManager(getContext(), 3));
                f6RV.setNestedScrollingEnabled(true);
                f6RV.setHasFixedSize(false);
                // Items 19 to 21 are the last range read, which is why the size check asks for 22.
                f6RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(19, 22)) {

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
                        TextView priceTv = (TextView) holder.getView(com.lordenor.qwapp.R.id.iv_title2);
                        priceTv.setText("￥" + homeItem.goods_price);
                        SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                        holder.rootView.setOnClickListener(v -> {
                            HomeEntity.gotoActivity(homeItem, getContext());
                        });
                    }

                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return com.lordenor.qwapp.R.layout.item_img_text1_text2;
                    }
                });

            }

            @Override
            public void onLoadError(LoadData.Api type, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Failures are only passed on to the base listener; the page stays unfilled and no
                // retry is made here.
                super.onLoadError(type, request, t, isApiError, errorMessage);
            }

        });
        // The listener is attached before the load starts, so it is in place before any result can
        // arrive.
        tjAdList._loadData("591");
    }

    /**
     * Bound by the generated binding class to tv_search, whose taps are debounced before this
     * runs.
     */
    @OnClick(R.id.tv_search) public void goSearch() {
        startActivityForFragment(SearchHomeFragment.class, null);
    }
    /**
     * TemplateManage decides which category fragment class opens, so this screen does not fix the
     * target itself.
     */
    public void gocat(){
        startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }
}
