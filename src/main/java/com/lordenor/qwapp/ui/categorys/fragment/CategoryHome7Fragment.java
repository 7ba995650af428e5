/*
 * Fills a vertical list and two side-by-side image slots from one remote request. onViewCreated
 * first wires the search bar to open SearchHomeFragment, then creates a LoadData request for the
 * 广告位 API, registers a listener and calls _loadData. On success every item but the last two goes
 * into a one-column RecyclerView as wide, short banners. The second-to-last and last items are
 * drawn into two fixed image views below it, each a square sized from half the screen width. Each
 * image hands its item to HomeEntity.gotoActivity on click.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
 * 分类模板7
 * 首页 底部展示 list<item>前n-2条展示上下格式 list的n-1，n-2条层左右格式展示
 */
public class CategoryHome7Fragment extends _BaseFragment {

    /**
     * 列表RecycleView
     */
    @BindView(R.id.rv_f1)
    public RecyclerView recyclerView;

    LoadData<List<HomeEntity.HomeItem>> tjAdList;//推荐广告位数据请求

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_home7;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The search bar id comes from com.solvotra.ha.R, not this app's R. The layout must hold a
        // LinearLayout with that id, or the cast or the click setup fails.
        LinearLayout searchBar = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.tv_search);
        searchBar.setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));

        tjAdList = new LoadData<List<HomeEntity.HomeItem>>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                final List<HomeEntity.HomeItem> tjList = t.getData();

                // Three is the least count that leaves at least one item for the list after the
                // last two are set aside; with fewer, the list and both bottom images stay unset
                // and only a toast is shown.
                if (tjList.size() < 3) {
                    _showToast("广告位数据不足3");
                    return;
                }
                //设置上面n-2条 列表布局
                recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setHasFixedSize(false);

                // subList is a view backed by tjList, covering indices 0 to size - 3. For example,
                // with 5 items the list shows items 0, 1 and 2, while items 3 and 4 go to the
                // bottom images.
                recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(0, tjList.size() - 2)) {
                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_img_text;
                    }

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, final int position, final HomeEntity.HomeItem homeItem) {
                        //最上面的标题 设置隐藏
                        TextView titleView = holder.getView(R.id.iv_title);

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, 0);
                        // Zero-size params collapse the title view so only the banner image shows.
                        titleView.setLayoutParams(lp1);

                        //获取全屏宽度
                        int w = _getFullScreenWidth() - 70;
                        // Worked example: on a 1080 px screen w = 1010 and h = 1010 / 3 = 336 by
                        // integer division, a banner about three times as wide as it is tall.
                        int h = w / 3;
                        int marg = 10;
                        LinearLayout.LayoutParams lp1_1 = new LinearLayout.LayoutParams(w, h);

                        lp1_1.rightMargin = marg;
                        lp1_1.leftMargin = marg;
                        lp1_1.topMargin = marg;
                        lp1_1.bottomMargin = marg;
                        SimpleImageView topView = holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, topView);
                        topView.setLayoutParams(lp1_1);
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }
                });
                //************设置最后2条 左右布局Item**********//
                //1-倒数第2
                HomeEntity.HomeItem secondLastItem = tjList.get(tjList.size() - 2);
                // The two bottom image views are looked up in the fragment's own view, not inside
                // the list rows, so fragment_category_home7 must hold them alongside rv_f1.
                SimpleImageView imageView1 = (SimpleImageView) view.findViewById(R.id.iv_imgbottom1);
                _displaySimpleFrescoImage(secondLastItem.img_url, imageView1);
                // The item is looked up again at click time. It matches secondLastItem as long as
                // tjList is not changed in between.
                imageView1.setOnClickListener(v -> HomeEntity.gotoActivity(tjList.get(tjList.size() - 2), getContext()));

                //获取全屏宽度
                int w = _getFullScreenWidth() / 2 - 40;
                // Both bottom images share this size: on a 1080 px screen w = 540 - 40 = 500 and h
                // = 500; with 10 px margins on each side the pair takes 1040 px.
                int h = w;
                int marg = 10;
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w, h);

                lp1.rightMargin = marg;
                lp1.leftMargin = marg;
                lp1.topMargin = marg;
                lp1.bottomMargin = marg;

                imageView1.setLayoutParams(lp1);

                //2-最后
                HomeEntity.HomeItem lastItem = tjList.get(tjList.size() - 1);
                SimpleImageView imageView2 = (SimpleImageView) view.findViewById(R.id.iv_imgbottom2);
                _displaySimpleFrescoImage(lastItem.img_url, imageView2);
                imageView2.setOnClickListener(v -> HomeEntity.gotoActivity(tjList.get(tjList.size() - 1), getContext()));
                // A new LayoutParams object is made for the second image instead of reusing lp1,
                // which is already attached to imageView1, so the two views do not share one
                // params object.
                lp1 = new LinearLayout.LayoutParams(w, h);
                lp1.rightMargin = marg;
                lp1.leftMargin = marg;
                lp1.topMargin = marg;
                lp1.bottomMargin = marg;
                imageView2.setLayoutParams(lp1);
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                // Only defers to the base listener; nothing here clears or hides the list or the
                // bottom images on failure.
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        tjAdList._loadData("851");
    }
}
