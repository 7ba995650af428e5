/*
 * Shows a home screen whose fixed slots are filled from one ad-slot request. onViewCreated creates
 * the LoadData for the 广告位 API, registers the listener and then starts the load, so all views are
 * filled in onLoadComplete. Entries are used by index: 0 and 1 become banner pages, and 2 to 7
 * fill six fixed slots in the layout. Four of those slots show an image, a title and a subtitle,
 * and two show a full-width image only. Every tap hands its entry to HomeEntity.gotoActivity.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvotra.ha.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

public class HomePageFragment8 extends _BaseFragment {

	@BindView(com.lordenor.qwapp.R.id.viewPager1)
	public ViewPager mViewPager;

	@BindView(R.id.cn_home_circle)
	public CircleBarView mCircleBarView;

	@BindView(R.id.layout_top)
	public View topView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lordenor.qwapp.R.layout.fragment_homepage8, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached here, before the load starts at the end of this method.
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // Indices up to 7 are read directly, so fewer than eight entries would make get
                // throw. Instead a toast is shown and nothing is filled. Entries past index 7 are
                // ignored.
                if (tjList.size() < 8) {
                    _showToast("广告位数不能小于8个");
                    return;
                }
                // Sets the three fields from the root captured from onViewCreated, before their
                // first use just below.
                topView = view.findViewById(R.id.layout_top);
                mViewPager = view.findViewById(com.lordenor.qwapp.R.id.viewPager1);
                mCircleBarView = view.findViewById(R.id.cn_home_circle);
                ViewGroup.LayoutParams lp = topView.getLayoutParams();
                // The banner is half as tall as the screen is wide, for example 540 px on a 1080
                // px screen.
                lp.height = (int) (_getFullScreenWidth() * 0.5f);
                topView.setLayoutParams(lp);
                // Only entries 0 and 1 become pages, because the end index of subList is
                // exclusive.
                mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(tjList.subList(0, 2)) {


                    @Override
                    public View getView(LayoutInflater layoutInflater, int position, final HomeEntity.HomeItem item, View view, ViewGroup viewGroup) {
                        if (view == null) {
                            view = new SimpleImageView(layoutInflater.getContext());
                        }
                        // Set on every call, so a reused page opens the item it shows now.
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

				// Each of the six slots follows the same steps: the image, then the titles where
				// the slot has them, then a click on the slot's container or image.
				HomeEntity.HomeItem item1 = tjList.get(2);
				SimpleImageView imageView1 = view.findViewById(com.lordenor.qwapp.R.id.iv_img1);
				_displaySimpleFrescoImage(item1.img_url, imageView1);
				TextView textView1_1 = view.findViewById(com.lordenor.qwapp.R.id.tv_title1_1);
				textView1_1.setText(item1.main_title);
				TextView textView1_2 = view.findViewById(com.lordenor.qwapp.R.id.tv_title1_2);
				textView1_2.setText(item1.subtitle);
				LinearLayout llayoutAd1 = view.findViewById(com.lordenor.qwapp.R.id.llayout_ad1);
				// The click reads the item from the list again at click time; it is the same entry
				// as item1.
				llayoutAd1.setOnClickListener(v -> {
					HomeEntity.gotoActivity(tjList.get(2), getContext());
				});

				HomeEntity.HomeItem item2 = tjList.get(3);
				SimpleImageView imageView2 = view.findViewById(com.lordenor.qwapp.R.id.iv_img2);
				_displaySimpleFrescoImage(item2.img_url, imageView2);
				TextView textView2_1 = view.findViewById(com.lordenor.qwapp.R.id.tv_title2_1);
				textView2_1.setText(item2.main_title);
				TextView textView2_2 = view.findViewById(com.lordenor.qwapp.R.id.tv_title2_2);
				textView2_2.setText(item2.subtitle);
				RelativeLayout rlAd2 = view.findViewById(com.lordenor.qwapp.R.id.rl_ad2);
				rlAd2.setOnClickListener(v -> {
					HomeEntity.gotoActivity(tjList.get(3), getContext());
				});

				// This slot has no text, so the image itself takes the click.
				HomeEntity.HomeItem item3 = tjList.get(4);
				SimpleImageView imageView3 = view.findViewById(com.lordenor.qwapp.R.id.iv_img3);
				_displaySimpleFrescoImage(item3.img_url, imageView3);
				imageView3.setOnClickListener(v -> {
					HomeEntity.gotoActivity(tjList.get(4), getContext());
				});

				LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
				// A full-width image 40 px narrower than the screen, with a 3:1 ratio. On a 1080
				// px screen it is 1040 by 346, with integer division dropping the remainder.
				int w = _getFullScreenWidth()-40;
				line_params.width = w;
				line_params.height = w / 3;
				imageView3.setLayoutParams(line_params);

				HomeEntity.HomeItem item4 = tjList.get(5);
				SimpleImageView imageView4 = view.findViewById(com.lordenor.qwapp.R.id.iv_img4);
				_displaySimpleFrescoImage(item4.img_url, imageView4);
				TextView textView4_1 = view.findViewById(com.lordenor.qwapp.R.id.tv_title4_1);
				textView4_1.setText(item4.main_title);
				TextView textView4_2 = view.findViewById(com.lordenor.qwapp.R.id.tv_title4_2);
				textView4_2.setText(item4.subtitle);
				LinearLayout llayoutAd2 = view.findViewById(com.lordenor.qwapp.R.id.llayout_ad2);
				llayoutAd2.setOnClickListener(v -> {
					HomeEntity.gotoActivity(tjList.get(5), getContext());
				});

				HomeEntity.HomeItem item5 = tjList.get(6);
				SimpleImageView imageView5 = view.findViewById(com.lordenor.qwapp.R.id.iv_img5);
				_displaySimpleFrescoImage(item5.img_url, imageView5);
				TextView textView5_1 = view.findViewById(com.lordenor.qwapp.R.id.tv_title5_1);
				textView5_1.setText(item5.main_title);
				TextView textView5_2 = view.findViewById(com.lordenor.qwapp.R.id.tv_title5_2);
				textView5_2.setText(item5.subtitle);
				RelativeLayout rlAd3 = view.findViewById(com.lordenor.qwapp.R.id.rl_ad3);
				rlAd3.setOnClickListener(v -> {
					HomeEntity.gotoActivity(tjList.get(6), getContext());
				});

				// The last slot works like the one for index 4: image only, with the same size
				// rule.
				HomeEntity.HomeItem item6 = tjList.get(7);
				SimpleImageView imageView6 = view.findViewById(com.lordenor.qwapp.R.id.iv_img6);
				_displaySimpleFrescoImage(item6.img_url, imageView6);
				imageView6.setOnClickListener(v -> {
					HomeEntity.gotoActivity(tjList.get(7), getContext());
				});
				LinearLayout.LayoutParams line_params1 = (LinearLayout.LayoutParams) imageView6.getLayoutParams();
				 // Reuses w from the earlier image and computes the same value again.
				 w = _getFullScreenWidth()-40;
				line_params1.width = w;
				line_params1.height = w / 3;
				imageView6.setLayoutParams(line_params1);

            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        // Starts the request with a fixed argument. The slots stay empty until onLoadComplete
        // runs.
        tjAdList._loadData("846");
    }

    /**
     * Kept as a field so the loader outlives onViewCreated.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

}
