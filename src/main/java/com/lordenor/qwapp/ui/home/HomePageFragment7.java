/*
 * Shows a home screen built from one ad-slot request. Once the list arrives, its first fifteen
 * entries are split into a banner pager, a four-column icon grid and a two-column staggered grid.
 * onViewCreated binds the views, creates the LoadData for the 广告位 API, registers a listener and
 * only then starts the load, so all view setup happens inside onLoadComplete and not during
 * creation. Entries are used by position: 0 to 2 feed the pager, 3 to 6 the grid and 7 to 14 the
 * staggered list. Taps open an entry's target through HomeEntity.gotoActivity, or, for the
 * category tile, the category fragment chosen by TemplateManage.
 */
package com.lordenor.qwapp.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

/**
 * Its three public view fields are written by HomePageFragment7_ViewBinding and then written again
 * inside the load callback.
 */
public class HomePageFragment7 extends _BaseFragment {

	@BindView(com.lordenor.qwapp.R.id.viewPager1)
	public ViewPager mViewPager;

    /**
     * Four-column grid for entries 3 to 6. It is assigned only once data has loaded, so it is null
     * before then.
     */
    RecyclerView rvF3;
    @BindView(R.id.cn_home_circle)
	public CircleBarView mCircleBarView;

    @BindView(R.id.layout_top)
	public View topView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the view is not attached here; the fragment manager adds the returned
        // view to the container itself.
        return inflater.inflate(com.lordenor.qwapp.R.layout.fragment_homepage7, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and attaches goSearch to the search view through
        // HomePageFragment7_ViewBinding.
        ButterKnife.bind(this, view);
        // The loader is kept in a field, and the listener set next receives its result, so that
        // listener must be attached before _loadData at the end of this method.
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // All three sections slice fixed ranges that end at index 15, so a shorter list
                // would make subList throw. Instead a toast is shown and nothing is built. Entries
                // beyond the fifteenth are ignored.
                if (tjList.size() < 15) {
                    _showToast("广告位数不能小于15个");
                    return;
                }
                // Reads the fields again from the root captured from onViewCreated, so the code
                // below uses the views of this layout whatever the binding left in them.
                topView = view.findViewById(R.id.layout_top);
                mViewPager = view.findViewById(com.lordenor.qwapp.R.id.viewPager1);
                mCircleBarView = view.findViewById(R.id.cn_home_circle);
                ViewGroup.LayoutParams lp = topView.getLayoutParams();
                // The banner is half as tall as the screen is wide; a 1080 px wide screen gives
                // 540 px.
                lp.height = (int) (_getFullScreenWidth() * 0.5f);
                topView.setLayoutParams(lp);
                // Entries 0, 1 and 2 become pager pages, because the end index of subList is
                // exclusive.
                mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 3)) {


                    @Override
                    public View getView(LayoutInflater layoutInflater, int position, final HomeEntity.HomeItem item, View view, ViewGroup viewGroup) {
                        // Reuses the view the adapter passes in when there is one, and otherwise
                        // creates an image view, so within this adapter the cast below always
                        // holds.
                        if (view == null) {
                            view = new SimpleImageView(layoutInflater.getContext());
                        }
                        // The listener is replaced on every call, so a reused view opens the item
                        // it shows now and not an earlier one.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                        _displayFrescoImage(item.img_url, (SimpleImageView) view);
                        return view;
                    }
                });

				// Links the circle indicator to the pager whose adapter was just set.
				mCircleBarView._setViewPager(mViewPager);

                rvF3=view.findViewById(com.lordenor.qwapp.R.id.rv_f3);
                // Four columns and four entries (3 to 6) give a single row.
                rvF3.setLayoutManager(new GridLayoutManager(getContext(), 4));
                // Turns off nested scrolling for this grid, so its scrolls are not handed on to a
                // parent.
                rvF3.setNestedScrollingEnabled(false);
                rvF3.setHasFixedSize(true);
                rvF3.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(3,7)) {
                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {

                        TextView titlev = holder.getView(com.lordenor.qwapp.R.id.iv_title);
                        // Fixes the title to the height of one line.
                        titlev.setLines(1);
                        titlev.setText(homeItem.main_title);
                        SimpleImageView imageView = holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                        LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // Precedence makes this the screen width divided by 4, minus 100. On a
                        // 1080 px screen that is 270 - 100 = 170 px, and the image is square.
                        int w = _getFullScreenWidth() / 4-100;
                        line_params.width = w;
                        line_params.height = w;

                        imageView.setLayoutParams(line_params);
                        // A tile whose title equals the fixed category label opens the category
                        // screen through gocat; every other tile opens its own target.
                        if(homeItem.main_title.equals("全部分类")) {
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

                // recyclerView is the field declared further down. It shows entries 7 to 14 in two
                // vertical staggered columns.
                recyclerView = view.findViewById(com.lordenor.qwapp.R.id.recylerview);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(7,15)) {
                    @SuppressLint("ResourceType")
                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                        View bjv = holder.getView(com.lordenor.qwapp.R.id.item_bjview);
                        // Background, padding and text styles are set in code on every bind, so
                        // each recycled cell ends up looking the same.
                        bjv.setBackgroundColor(0xFFFFFFFF);
                        bjv.setPadding(5,0,5,5);

                        TextView titlev = holder.getView(com.lordenor.qwapp.R.id.iv_title);
                        titlev.setText(homeItem.main_title);
                        titlev.setTextColor(0xFF000000);
                        TextView subTitleV = holder.getView(com.lordenor.qwapp.R.id.iv_title2);
                        subTitleV.setText(homeItem.subtitle);
                        subTitleV.setTextSize(12);
                        subTitleV.setTextColor(0xFF888888);
                        SimpleImageView imageView = holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, imageView);
                        LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // Width is half the screen width minus 100, and position 1 gets half as
                        // much height again. On a 1080 px screen w is 440, so position 1 is 440 by
                        // 660 and every other cell is 440 by 440, which staggers the two columns.
                        int w = _getFullScreenWidth() / 2-100;
                        line_params.width = w;
                        line_params.height =  w+( position == 1 ? w/2 :0);
                        // Centers the image within its LinearLayout parent.
                        line_params.gravity= Gravity.CENTER;
                        imageView.setLayoutParams(line_params);
                        // Same rule as the grid: the category title opens gocat, and any other
                        // title opens its own target.
                        if(homeItem.main_title.equals("全部分类")) {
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
                        return com.lordenor.qwapp.R.layout.item_img_text1_text2;
                    }
                });

            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request with a fixed argument. The views stay empty until onLoadComplete
        // runs.
        tjAdList._loadData("616");
    }


    /**
     * Wired up by the ViewBinding class, which wraps the call in a debouncing listener.
     */
    @OnClick(R.id.tv_search)
    public void goSearch() {
        startActivityForFragment(SearchHomeFragment.class, null);
    }

    /**
     * Kept as fields so the loader and the staggered list outlive onViewCreated.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;
    RecyclerView recyclerView;

    /**
     * The category fragment class is taken from TemplateManage.getInstance() each time this is
     * called.
     */
    public void gocat()
    {
        startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }


}
