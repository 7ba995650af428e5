/*
 * Home screen fragment built from a HomeEntity1 that arrives in the arguments under
 * "extra_Serializable". It shows a header sized from the screen width, a banner pager of at most
 * three top ads with a CircleBarView indicator, and a tabbed pager holding one TabItemFragment per
 * category recommendation. onViewCreated relies on the @BindView fields being set by the time it
 * uses them. The toolbar buttons open search, user info or login, and the cart.
 */
package ha.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvotra.ha.R;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.home.HomeBaseFragment;
import com.lordenor.qwapp.ui.user.UserInfoFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;

import java.util.List;

public class QuWangHomePage extends HomeBaseFragment {
    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;

    @BindView(R.id.cn_home_circle)
    public CircleBarView mCircleBarView;

    @BindView(R.id.layout_top)
    public View topView;
    /**
     * Header height in pixels, recorded when onViewCreated resizes the header.
     */
    private int currentHeaderHeight;

    /**
     * Home data taken from the arguments; top_ads feeds the banner and category_recommend_list
     * feeds the tabs.
     */
    private HomeEntity1 entity;


    public QuWangHomePage() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ha_home_container_fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        ViewPager bottomViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // getArguments() must be non-null here, and a stored value of any other type makes the
        // cast throw; a missing key yields null.
        entity = (HomeEntity1) getArguments().getSerializable("extra_Serializable");
        // Without an entity the header keeps its layout height and neither pager gets an adapter.
        if (entity == null) return;

        // Banner header is half as tall as the screen is wide
        ViewGroup.LayoutParams lp = topView.getLayoutParams();
        // Example: a screen width of 1080 px gives a height of 540 px, and the int cast drops any
        // fraction.
        lp.height = (int) (_getFullScreenWidth() * 0.5F);
        this.currentHeaderHeight = lp.height;
        topView.setLayoutParams(lp);

        // The banner is capped at three items: five ads show indices 0 to 2, two ads show both,
        // and an empty list gives an empty pager. subList is a view backed by top_ads, not a copy.
        mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(entity.top_ads.subList(0, Math.min(3, entity.top_ads.size()))) {
            @Override
            public View getView(LayoutInflater layoutInflater, int i, HomeEntity.HomeItem item, View view, ViewGroup viewGroup) {
                // A recycled view is reused when one is passed in; otherwise a new SimpleImageView
                // is made. The click listener is set again on each call so that a reused view
                // opens the item now shown in it.
                if (view == null) {
                    view = new SimpleImageView(layoutInflater.getContext());
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeEntity.gotoActivity(item, v.getContext());
                    }
                });
                QuWangHomePage.this._displayFrescoImage(item.img_url, (SimpleImageView) view);
                return view;
            }
        });
        mCircleBarView._setViewPager(mViewPager);

        bottomViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // The list is captured once, when the adapter is built. getItem, getCount and
            // getPageTitle all index into it, so every position lies within its size.
            List<HomeEntity1.Recommend> list = entity.category_recommend_list;

            @Override
            public Fragment getItem(int position) {
                TabItemFragment fragment = new TabItemFragment();
                Bundle b = new Bundle();
                // Each tab receives only its own Recommend, under "adlist", which
                // TabItemFragment.init reads back. FragmentPagerAdapter keeps fragments it has
                // already created, so getItem is not called on every visit to a tab.
                b.putSerializable("adlist", list.get(position));
                fragment.setArguments(b);
                return fragment;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).main_title;
            }
        });

        // Keeps up to five pages on each side of the current one alive, so nearby tabs keep their
        // views when swiped.
        bottomViewPager.setOffscreenPageLimit(5);
        // The tabs take their count and labels from the adapter's getCount and getPageTitle.
        tabLayout.setupWithViewPager(bottomViewPager);

    }


    @OnClick(R.id.tv_search)
    public void goSearch() {
        startActivityForFragment(SearchHomeFragment.class, null);
    }

    @OnClick(R.id.iv_user_center)
    public void goUCenter() {
        // A logged-in user opens UserInfoFragment with request code 10004; anyone else gets
        // whichever login fragment class AppUIManage reports.
        if (_isUserLogin()) {
            startActivityForFragmentForResult(UserInfoFragment.class, null, 10004);
        } else {
            startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
        }
    }

    @OnClick(R.id.iv_cart)
    public void goCart() {
        // Opens QuWangBuyCarPage directly rather than the page returned by getBuyCarPage.
        startActivityForFragment(QuWangBuyCarPage.class, null);
    }

    /**
     * One category tab: the first ad of its Recommend is shown as a long top image, and the
     * remaining ads fill a two-column grid.
     */
    public static class TabItemFragment extends _BaseFragment {

        @BindView(R.id.iv_top_long_img)
        SimpleImageView topLongImagV;

        @BindView(R.id.rv_tj)
        RecyclerView tjRv;

        /** Releases the bound views when the view goes while the fragment stays. */
        private Unbinder unbinder;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.home_tabitem_fragment, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Binding has to happen before init, which uses topLongImagV and tjRv; the Unbinder is
            // kept for onDestroyView.
            unbinder = ButterKnife.bind(this, view);

            init();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Each new view is bound again in onViewCreated, so this runs once per binding and
            // never hits the binding's double-unbind check.
            unbinder.unbind();
        }

        private void init() {
            // The Recommend was stored by getItem in the parent's pager adapter.
            HomeEntity1.Recommend recommend = (HomeEntity1.Recommend) getArguments().getSerializable("adlist");
            List<HomeEntity.HomeItem> items = recommend.ad_list;

            // First ad is shown as the long top image, the rest in the grid
            if (items.size() >= 2) {
                final HomeEntity.HomeItem topLongAd = items.get(0);

                _displaySimpleFrescoImage(topLongAd.img_url, topLongImagV);

                topLongImagV.setOnClickListener(v -> HomeEntity.gotoActivity(topLongAd, getContext()));

                tjRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // With nested scrolling off, the grid does not take part in nested scroll
                // handling.
                tjRv.setNestedScrollingEnabled(false);
                tjRv.setHasFixedSize(true);

                // The grid's list starts at index 1, so grid position 0 is ad_list item 1.
                tjRv.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(items.subList(1, items.size())) {
                    @Override
                    protected void __bindViewHolder(Lib_BaseRecyclerAdapter._ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);

                        SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);

                        TabItemFragment.this._displaySimpleFrescoImage(homeItem.img_url, topView);


                        // The click listener is set on every bind so that a recycled row opens the
                        // item it currently shows.
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, TabItemFragment.this.getContext()));
                    }

                    @Override
                    protected int __getLayoutResource(int i) {
                        return R.layout.item_tabitem;
                    }
                });
            }
        }
    }


    /**
     * Overrides the HomeBaseFragment hook with no action.
     */
    @Override
    public void setHideDaily() {
    }

}
