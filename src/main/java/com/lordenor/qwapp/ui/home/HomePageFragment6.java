/*
 * Builds a home screen from one ad-slot request. onViewCreated creates a LoadData for the
 * ad-position API, attaches a listener, and then starts the load. When the result holds at least
 * 32 items, the listener splits the list by fixed index ranges into several sections: a pager
 * carousel, a four-column grid, a four-image block, full-width banners, a top image, and four
 * two-column grids. Every item opens its target through HomeEntity.gotoActivity. A shorter result
 * only shows a toast, and the two click handlers open the search and category fragments.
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

/**
 * Every section of this fragment is filled inside the load callback, so the layout stays empty
 * until a result of 32 or more items arrives.
 */
public class HomePageFragment6 extends _BaseFragment {

	/**
	 * Loader for the ad-slot list. It is created in onViewCreated and kept as a field so the
	 * request and its listener live as long as the fragment.
	 */
	LoadData<List<HomeEntity.HomeItem>> tjAdList;
	@BindView(R.id.layout_top)
	public View topView;
	/**
	 * The image fields below are assigned only in the success branch of the callback and stay null
	 * until then.
	 */
	SimpleImageView imageView1;
	SimpleImageView imageView2;

	SimpleImageView imageView3;

	SimpleImageView imageView4;
	SimpleImageView imageViewtop4;
	SimpleImageView imageView5;
	SimpleImageView imageView6;
	SimpleImageView imageView7;
	/**
	 * Grids f3 to f7 each show a four-item slice of the loaded list.
	 */
	RecyclerView f3RV;
	RecyclerView f4RV;
	RecyclerView f5RV;
	RecyclerView f6RV;
	RecyclerView f7RV;
	/**
	 * Indicator that is bound to mViewPager once the carousel adapter is set, so it tracks the
	 * pager's pages.
	 */
	@BindView(R.id.cn_home_circle)
	public CircleBarView mCircleBarView;
	@BindView(com.lordenor.qwapp.R.id.viewPager1)
	public ViewPager mViewPager;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only inflates the layout, because view lookups and data binding wait for onViewCreated
		// and the network result.
		return inflater.inflate(com.lordenor.qwapp.R.layout.fragment_homepage6, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is attached before _loadData is called at the end of this method, so the
		// result always reaches it.
		tjAdList = new LoadData<>(LoadData.Api.广告位, this);
		tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
			@Override
			public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
				super.onLoadComplete(api, request, t);

				List<HomeEntity.HomeItem> tjList = t.getData();
				// The layout below reads fixed indices up to 31 (subList(28,32) and the get
				// calls), so 32 is the minimum size that avoids an out-of-range access. Any
				// shorter list is rejected here with a toast.
				if (tjList.size() < 32) {
					_showToast("广告位数不能小于32个");
				} else {


					// These views are looked up again from the root view that onViewCreated
					// received, so they refer to this inflated layout when the callback runs.
					topView = (View) view.findViewById(R.id.layout_top);
					mViewPager = (ViewPager) view.findViewById(com.lordenor.qwapp.R.id.viewPager1);
					mCircleBarView = (CircleBarView) view.findViewById(R.id.cn_home_circle);

					ViewGroup.LayoutParams lp = topView.getLayoutParams();
					// The carousel height is half the screen width. For example, a 1000 px wide
					// screen gives a 500 px tall top area.
					lp.height = (int) (_getFullScreenWidth() * 0.5f);
					topView.setLayoutParams(lp);
					// Items 0 to 3 feed the carousel. subList gives a view over tjList rather than
					// a new list.
					mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 4)) {

						@Override
						public View getView(LayoutInflater layoutInflater, int i, HomeEntity.HomeItem item, View view, ViewGroup viewGroup) {

							// A recycled page view is reused when one is passed in, so a new
							// SimpleImageView is created only when none exists.
							if (view == null) {
								view = new SimpleImageView(layoutInflater.getContext());
							}
							// The listener is set again on every bind so that a reused view opens
							// the item it currently shows, not an earlier one.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									HomeEntity.gotoActivity(item, view.getContext());
								}
							});

							_displayFrescoImage(item.img_url, (SimpleImageView) view);
							return view;
						}
					});
					mCircleBarView._setViewPager(mViewPager);


					f3RV =  (RecyclerView)view.findViewById(com.lordenor.qwapp.R.id.rv_f3);
					// Items 4 to 7 fill one row of a four-column grid. Nested scrolling is turned
					// off so the outer page scrolls instead of this grid.
					f3RV.setLayoutManager(new GridLayoutManager(getContext(), 4));
					f3RV.setNestedScrollingEnabled(false);
					f3RV.setHasFixedSize(true);
					f3RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(4,8)) {
						@Override
						protected int __getLayoutResource(int viewType) {
							return com.lordenor.qwapp.R.layout.item_img_text;
						}

						@Override
						protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
							holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);

							SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
							_displaySimpleFrescoImage(homeItem.img_url, imageView);
							LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
							// Each icon is a square a quarter of the screen wide minus 100 px. On
							// a 1000 px screen that is 1000/4 − 100 = 150 px per side.
							int w = (_getFullScreenWidth() / 4) - 100;
							line_params.width = w;
							line_params.height = w;
							imageView.setLayoutParams(line_params);
							// An item whose title equals the fixed string "全部分类" opens the
							// category fragment through gocat(). Every other item opens its own
							// target.
							if (homeItem.main_title.equals("全部分类"))
								holder.rootView.setOnClickListener(v -> {
									gocat();
								});
							else
								holder.rootView.setOnClickListener(v -> {
									HomeEntity.gotoActivity(homeItem, getContext());
								});
						}

					});




					// Each of the four images in the 2×2 block gets half of the width left after
					// 50 px of margins. On a 1000 px screen that is (950 × 0.5) = 475 px wide and
					// 475/2 = 237 px tall.
					int  w = (int)((_getFullScreenWidth() -50) * 0.5f) ;//不够整除的数据，取整数会少一个像素点
					int h = w / 2;
					// The top-left image gets newly created params. The other three images keep
					// their layout rules and only have their size and margins changed.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,h);
					params.leftMargin = 20;
					params.rightMargin = 0;
					imageView1 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_top_left);
					// The block uses items 8 and 9 on the top row.
					final HomeEntity.HomeItem topLeftItem = tjList.get(8);
					_displaySimpleFrescoImage(topLeftItem.img_url,imageView1);
					imageView1.setLayoutParams(params);
					imageView1.setOnClickListener(v -> {
						HomeEntity.gotoActivity(topLeftItem,getContext());
					});

					imageView2 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_top_right);
					final HomeEntity.HomeItem topRightItem = tjList.get(9);
					_displaySimpleFrescoImage(topRightItem.img_url,imageView2);
					RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
					params1.width = w;
					params1.height = h;
					params1.leftMargin = 0;
					params1.rightMargin = 20;
					params1.alignWithParent =  true;
					imageView2.setLayoutParams(params1);
					imageView2.setOnClickListener(v -> {
						HomeEntity.gotoActivity(topRightItem,getContext());
					});


					imageView3 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_bottom_left);
					// Item 11 goes to the bottom-left image and item 10 to the bottom-right, so
					// the bottom row shows them in reverse list order.
					final HomeEntity.HomeItem bottomLeftItem = tjList.get(11);
					_displaySimpleFrescoImage(bottomLeftItem.img_url,imageView3);
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
					params2.width = w;
					params2.height = h;
					params2.leftMargin = 20;
					params2.rightMargin = 0;
					// A 10 px top margin separates the bottom row from the top row. The
					// bottom-right image below uses the same margin.
					params2.topMargin = 10;
					params2.alignWithParent =  true;
					imageView3.setLayoutParams(params2);
					imageView3.setOnClickListener(v -> {
						HomeEntity.gotoActivity(bottomLeftItem,getContext());
					});


					imageView4 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_bottom_right);
					final HomeEntity.HomeItem bottomRightItem = tjList.get(10);
					_displaySimpleFrescoImage(bottomRightItem.img_url,imageView4);
					RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
					params3.width = w;
					params3.height = h;
					params3.leftMargin = 0;
					params3.rightMargin = 20;
					params3.topMargin = 10;
					params3.alignWithParent =  true;
					imageView4.setLayoutParams(params3);
					imageView4.setOnClickListener(v -> {
						HomeEntity.gotoActivity(bottomRightItem,getContext());
					});


					imageViewtop4 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_f4_top);
					// Item 12 is the first full-width banner.
					final HomeEntity.HomeItem f4TopItem = tjList.get(12);
					_displaySimpleFrescoImage(f4TopItem.img_url,imageViewtop4);
					imageViewtop4.setOnClickListener(v -> {
						HomeEntity.gotoActivity(f4TopItem, getContext());
					});

					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) imageViewtop4.getLayoutParams();
					// w and h are reused for the banner size after the 2×2 block is done. For
					// example, a 1000 px width gives (int)(1000 × 0.333…) = 333 px of height.
					w = _getFullScreenWidth();
					// banner height is a third of its width
					h = (int)(w * 0.3333333333333333);
					lparams.width = w;
					lparams.height = h;
					imageViewtop4.setLayoutParams(lparams);

					f4RV = (RecyclerView)view.findViewById(com.lordenor.qwapp.R.id.rv_f4);
					f4RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
					f4RV.setNestedScrollingEnabled(true);
					f4RV.setHasFixedSize(true);
					// Items 13 to 16 fill a two-column grid whose cells show a title, a subtitle
					// and a square image.
					f4RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(13,17)) {
						@Override
						protected int __getLayoutResource(int viewType) {
							return com.lordenor.qwapp.R.layout.item_img_text1_text2;
						}

						@Override
						protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
							TextView mainL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title);
							// Colour, subtitle size and spacing are set in code on every bind
							// rather than taken only from the item layout. The f5, f6 and f7 grids
							// repeat this.
							mainL.setTextColor(getResources().getColor(com.lordenor.qwapp.R.color.c_48));
							holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);

							TextView subL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title2);
							subL.setTextSize(12);
							LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
							subLp.topMargin = 5;
							subL.setLayoutParams(subLp);
							holder.setText(com.lordenor.qwapp.R.id.iv_title2, homeItem.subtitle);


							SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

							// The square image is half of the screen width after 60 px of margins.
							// On a 1000 px screen that is (1000 − 60)/2 = 470 px per side.
							int w = (_getFullScreenWidth() - 60) / 2;
							layoutParams.width = w;
							layoutParams.height = w;
							imageView.setLayoutParams(layoutParams);
							_displaySimpleFrescoImage(homeItem.img_url, imageView);

							holder.rootView.setOnClickListener(v -> {
								HomeEntity.gotoActivity(homeItem, getContext());
							});
						}

					});

					imageView5 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_f5_top);
					// Item 17 is the second banner, sized the same way as the first.
					final HomeEntity.HomeItem f5TopItem = tjList.get(17);
					_displaySimpleFrescoImage(f5TopItem.img_url,imageView5);
					imageView5.setOnClickListener(v -> {
						HomeEntity.gotoActivity(f5TopItem, getContext());
					});

					 lparams = (LinearLayout.LayoutParams) imageView5.getLayoutParams();
					w = _getFullScreenWidth();
					h = (int)(w * 0.3333333333333333);
					lparams.width = w;
					lparams.height = h;
					imageView5.setLayoutParams(lparams);

					f5RV = (RecyclerView)view.findViewById(com.lordenor.qwapp.R.id.rv_f5);
					f5RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
					f5RV.setNestedScrollingEnabled(true);
					f5RV.setHasFixedSize(false);
					// Items 18 to 21 fill the next grid, which has the same cell binding as the f4
					// grid.
					f5RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(18,22)) {
						@Override
						protected int __getLayoutResource(int viewType) {
							return com.lordenor.qwapp.R.layout.item_img_text1_text2;
						}

						@Override
						protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
							TextView mainL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title);
							mainL.setTextColor(getResources().getColor(com.lordenor.qwapp.R.color.c_48));
							holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
							TextView subL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title2);
							subL.setTextSize(12);
							LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
							subLp.topMargin = 5;
							subL.setLayoutParams(subLp);
							holder.setText(com.lordenor.qwapp.R.id.iv_title2, homeItem.subtitle);

							SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);

							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
							int w = (_getFullScreenWidth() - 60) / 2;
							layoutParams.width = w;
							layoutParams.height = w;
							imageView.setLayoutParams(layoutParams);
							_displaySimpleFrescoImage(homeItem.img_url, imageView);

							holder.rootView.setOnClickListener(v -> {
								HomeEntity.gotoActivity(homeItem, getContext());
							});
						}

					});


				 	imageView6 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_f6_top);
					// Item 22 is the image above the f6 grid. Unlike the banners, its size is left
					// to the layout file.
					final HomeEntity.HomeItem f6TopItem = tjList.get(22);
					_displaySimpleFrescoImage(f6TopItem.img_url,imageView6);
					imageView6.setOnClickListener(v -> {
						HomeEntity.gotoActivity(f6TopItem, getContext());
					});

					f6RV =  (RecyclerView)view.findViewById(com.lordenor.qwapp.R.id.rv_f6);
					f6RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
					f6RV.setNestedScrollingEnabled(true);
					f6RV.setHasFixedSize(false);
					// Items 23 to 26 fill the f6 grid.
					f6RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(23,27)) {
						@Override
						protected int __getLayoutResource(int viewType) {
							return com.lordenor.qwapp.R.layout.item_img_text1_text2;
						}

						@Override
						protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
							TextView mainL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title);
							mainL.setTextColor(getResources().getColor(com.lordenor.qwapp.R.color.c_48));
							holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
							TextView subL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title2);
							subL.setTextSize(12);
							LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
							subLp.topMargin = 5;
							subL.setLayoutParams(subLp);
							holder.setText(com.lordenor.qwapp.R.id.iv_title2, homeItem.subtitle);

							SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);

							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
							int w = (_getFullScreenWidth() - 60) / 2;

							layoutParams.width = w;
							layoutParams.height = w;
							imageView.setLayoutParams(layoutParams);

							_displaySimpleFrescoImage(homeItem.img_url, imageView);

							holder.rootView.setOnClickListener(v -> {
								HomeEntity.gotoActivity(homeItem, getContext());
							});
						}

					});

					imageView7 = (SimpleImageView)view.findViewById(com.lordenor.qwapp.R.id.iv_f7_top);
					// Item 27 is the last banner.
					final HomeEntity.HomeItem f7TopItem = tjList.get(27);
					_displaySimpleFrescoImage(f7TopItem.img_url,imageView7);
					imageView7.setOnClickListener(v -> {
						HomeEntity.gotoActivity(f7TopItem, getContext());
					});

					lparams = (LinearLayout.LayoutParams) imageView7.getLayoutParams();
					w = _getFullScreenWidth();
					// This banner uses a taller ratio than the earlier ones. On a 1000 px screen
					// it is (int)(1000 × 0.5522…) = 552 px tall.
					h = (int)(w * 0.5522388059701493);
					lparams.width = w;
					lparams.height = h;
					imageView7.setLayoutParams(lparams);

					f7RV =  (RecyclerView)view.findViewById(com.lordenor.qwapp.R.id.rv_f7);
					f7RV.setLayoutManager(new GridLayoutManager(getContext(), 2));
					f7RV.setNestedScrollingEnabled(true);
					f7RV.setHasFixedSize(false);
					// Items 28 to 31 fill the last grid, so this call reads the final index that
					// the 32-item check protects.
					f7RV.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(28,32)) {
						@Override
						protected int __getLayoutResource(int viewType) {
							return com.lordenor.qwapp.R.layout.item_img_text1_text2;
						}

						@Override
						protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
							TextView mainL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title);
							mainL.setTextColor(getResources().getColor(com.lordenor.qwapp.R.color.c_48));
							holder.setText(com.lordenor.qwapp.R.id.iv_title, homeItem.main_title);
							TextView subL = (TextView) holder.rootView.findViewById(com.lordenor.qwapp.R.id.iv_title2);
							subL.setTextSize(12);
							LinearLayout.LayoutParams subLp = (LinearLayout.LayoutParams) subL.getLayoutParams();
							subLp.topMargin = 5;
							subL.setLayoutParams(subLp);
							holder.setText(com.lordenor.qwapp.R.id.iv_title2, homeItem.subtitle);

							SimpleImageView imageView = (SimpleImageView) holder.getView(com.lordenor.qwapp.R.id.iv_top_img);
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
							int w = (_getFullScreenWidth() - 60) / 2;
							layoutParams.width = w;
							layoutParams.height = w;
							imageView.setLayoutParams(layoutParams);

							_displaySimpleFrescoImage(homeItem.img_url, imageView);

							holder.rootView.setOnClickListener(v -> {
								HomeEntity.gotoActivity(homeItem, getContext());
							});
						}

					});

				}
			}

			@Override
			public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
				// On error this only defers to the base listener, so no section is filled and the
				// layout stays as inflated.
				super.onLoadError(api, request, t, isApiError, errorMessage);
			}
		});

		// Starts the request after the listener is in place, passing "696" as its argument. All of
		// the view setup above runs only when the result comes back.
		tjAdList._loadData("696");
	}

	/**
	 * Bound through the view-binding annotation to the search control, and opens
	 * SearchHomeFragment in a new activity.
	 */
	@OnClick(R.id.goto_search)
	public void goSearch() {
		startActivityForFragment(SearchHomeFragment.class, null);
	}


	/**
	 * Opens whichever category fragment class TemplateManage returns. It is called from the
	 * matching item in the f3 grid.
	 */
	public  void  gocat()
	{

		 startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(),null);

	}





}
