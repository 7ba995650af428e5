/*
 * Builds a home-page layout from one ad-slot list. onViewCreated creates a LoadData request for
 * LoadData.Api.广告位, attaches a listener and starts the load with "651". When the load completes,
 * the listener checks that at least 19 items arrived and splits the list by index: items 0–2 feed
 * a ViewPager, 3–6 a two-column grid, 7–12 a horizontal strip and 13–18 a single-column list. Each
 * widget is configured only if the one before it was found in the inflated view, and every cell
 * opens its item through HomeEntity.gotoActivity when clicked.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

// 样式十一上半部分3大图 下面 上方2*2方图 下方 1*4方图 下面长为左右margin的高度
public class HomePageFragment11 extends _BaseFragment {
    /**
     * Loader for the ad-slot list, created and started in onViewCreated, so it is null until the
     * view exists.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    /**
     * These widget fields stay null until a load completes with enough data, and also stay null
     * when their view id is absent from the layout.
     */
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;
    public RecyclerView recyclerView3;
    public ViewPager viewPager;
    public View topView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_homepage11, container, false);
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new loader is made each time the view is created, so a recreated view issues a fresh
        // request.
        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // 0-3 轮播, 3-7 两列, 7-13 横向, 13-19 单列
                if (tjList.size() < 19) {
                    // Below 19 items the last subList(13, 19) would throw, so the whole layout is
                    // skipped and only a toast shows. Any items past index 18 are ignored.
                    _showToast("广告位数据不足19");
                    return;
                }
                viewPager = (ViewPager) view.findViewById(com.solvotra.ha.R.id.viewPager);

                // The three lists are nested under this check, so a layout without the pager gets
                // none of them either.
                if (viewPager != null) {
                    ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                    // The height keeps a 640:344 ratio to the screen width. With a 1080 px width,
                    // 1080*344 = 371520, which integer division by 640 turns into 580.
                    lp.height = _getFullScreenWidth() * 344 / 640;
                    viewPager.setLayoutParams(lp);
                    // subList returns a view backed by tjList rather than a copy, so each adapter
                    // reads its own index range of the loaded list.
                    viewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0,3)) {
                        @Override
                        public View getView(LayoutInflater layoutInflater, int i, final HomeEntity.HomeItem homeItem, View view, final ViewGroup viewGroup) {
                            // Pages are plain SimpleImageView instances, and a recycled page view
                            // is reused as it is.
                            if (view == null) {
                                view = new SimpleImageView(layoutInflater.getContext());
                            }
                            // The listener is reset on every call so that a reused view opens the
                            // item of its current page, not the item it was first built for.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomeEntity.gotoActivity(homeItem, v.getContext());

                                }
                            });
                            _displayFrescoImage(homeItem.img_url, (SimpleImageView) view);

                            return view;
                        }
                    });

                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                    if(recyclerView!=null) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        // With nested scrolling off, the grid does not take part in nested
                        // scrolling and moves with its parent instead.
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);

                        recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3,7)) {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                // Two columns share the screen width minus 120. With 1080 px,
                                // (1080-120)/2 = 480, and the height is 480*7/13 = 258, a 13:7
                                // image.
                                int w = (_getFullScreenWidth() - 20*6) / 2;
                                int h = w * 7 / 13;
                                // Margins are raw pixel values applied on all four sides of each
                                // image.
                                final int marg=10;
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                                lp.rightMargin=marg;
                                lp.leftMargin=marg;
                                lp.topMargin=marg;
                                lp.bottomMargin=marg;
                                SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_img);
                                _displaySimpleFrescoImage(homeItem.img_url, imageView);
                                imageView.setLayoutParams(lp);
                                // The click is bound to the whole item root. The horizontal strip
                                // below binds it to the image instead.
                                holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                            }

                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img;
                            }

                        });

                        // This list is looked up only after the grid was found, so a missing rv_f1
                        // means no strip and no bottom list.
                        recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_f2);
                        if(recyclerView2!=null) {
                            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                            // Unlike the other two lists, this horizontal one keeps nested
                            // scrolling on.
                            recyclerView2.setNestedScrollingEnabled(true);
                            recyclerView2.setHasFixedSize(false);

                            recyclerView2.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(7,13)) {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                @Override
                                protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                    // The cells are square, with four widths per screen. With 1080
                                    // px, (1080-20)/4 = 265, and adding 20 px of side margins
                                    // gives 285 per cell. The six items therefore run past the
                                    // screen edge and are reached by scrolling sideways.
                                    int w = (_getFullScreenWidth() - 20) / 4;
                                    int h = w;
                                    final int marg=10;
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                                    lp.rightMargin=marg;
                                    lp.leftMargin=marg;
                                    lp.topMargin=marg;
                                    lp.bottomMargin=marg;
                                    SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_img);
                                    _displaySimpleFrescoImage(homeItem.img_url, imageView);
                                    imageView.setLayoutParams(lp);

                                    // Here the click is bound to the image rather than to the item
                                    // root.
                                    imageView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                                }

                                @Override
                                protected int __getLayoutResource(int viewType) {
                                    return R.layout.item_img;
                                }

                            });

                            recyclerView3 = (RecyclerView) view.findViewById(R.id.rv_f3);
                            if(recyclerView3!=null) {
                                // w, h and marg are computed once, outside the adapter, and
                                // captured by it, so every row of this list has the same size.
                                // With 1080 px, w = 960 and h = 960*15/36 = 400.
                                int w = _getFullScreenWidth() - 20 * 6;
                                int h = w * 15 / 36;
                                final int marg=10;
                                // The height is fixed to six rows, each of h plus 20 px of top and
                                // bottom margin. In the example that is (400+20)*6 = 2520,
                                // matching the six items of subList(13, 19), so all rows fit
                                // without inner scrolling.
                                recyclerView3.setLayoutParams(new LinearLayout.LayoutParams(_getFullScreenWidth(), (h+20)*6));
                                // A span count of 1 lays the items out as a single vertical
                                // column.
                                recyclerView3.setLayoutManager(new GridLayoutManager(getContext(), 1));
                                recyclerView3.setNestedScrollingEnabled(false);
                                recyclerView3.setHasFixedSize(false);
                                recyclerView3.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(13, 19)) {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                    @Override
                                    protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                                        lp.rightMargin = marg;
                                        lp.leftMargin = marg;
                                        lp.topMargin = marg;
                                        lp.bottomMargin = marg;
                                        SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_img);
                                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                                        imageView.setLayoutParams(lp);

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
                }

            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Errors get only the base listener handling, and no widget is configured.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // The listener is attached before this call, so the completion callback is already in
        // place when the request starts with "651".
        tjAdList._loadData("651");
    }


}
