/*
 * Builds a home page screen from a HomeEntity1 passed in the fragment arguments. The screen has a
 * banner pager with a dot indicator, a four-column icon grid, a block of fixed image tiles, and a
 * single-column list whose rows each hold a nested three-column grid. Every section reads the same
 * entity.top_ads list, and every fixed tile shows its first item. All sizes are computed in
 * onViewCreated from the full screen width, as fractions or fixed pixel offsets. Clicks go through
 * HomeEntity.gotoActivity, except search, service and the category entry, which open fragments
 * through startActivityForFragment.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;

public class HomeOnLinePageFragment4 extends _BaseFragment {
    /**
     * Set in onViewCreated from the arguments. The nested row adapters read entity.top_ads from
     * this field each time they bind, so it must stay assigned while those lists are on screen.
     */
    HomeEntity1 entity;
    /**
     * These fields are filled by ButterKnife.bind in onViewCreated and stay null until then. The
     * ids come from two different R classes, and each id must exist in fragment_home_online_page4.
     */
    @BindView(R.id.viewPager1)
    public ViewPager mViewPager;
    @BindView(com.solvotra.ha.R.id.cn_home_circle)
    public CircleBarView mCircleBarView;
    @BindView(com.solvotra.ha.R.id.layout_top)
    public View topView;
    @BindView(R.id.rv_f1)
    public RecyclerView f1View;
    @BindView(R.id.iv_f2_1)
    public SimpleImageView f2view1;
    @BindView(R.id.iv_f2_2)
    public SimpleImageView f2view2;
    @BindView(R.id.iv_f2_3)
    public SimpleImageView f2view3;
    @BindView(R.id.iv_f2_4)
    public SimpleImageView f2view4;
    @BindView(R.id.iv_f3_1)
    public SimpleImageView f3view1;
    @BindView(R.id.iv_f3_2)
    public SimpleImageView f3view2;
    @BindView(R.id.iv_f3_3)
    public SimpleImageView f3view3;
    @BindView(R.id.rv_f4)
    public RecyclerView f4view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_home_online_page4, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any annotated field below is used, because all of them are null before
        // this call.
        ButterKnife.bind(this, view);
        // Requires arguments carrying a HomeEntity1 under this key. If getArguments() returns null
        // this line throws; if the entry is missing, entity is null and the whole page stays
        // unpopulated.
        entity = (HomeEntity1) getArguments().getSerializable("extra_Serializable");
        if (entity != null) {
            final int appWidth = _getFullScreenWidth();
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            // The banner area is half the screen width tall, so a 1080 px wide screen gives 540
            // px.
            lp.height = (int) (appWidth * 0.5F);
            topView.setLayoutParams(lp);

            mViewPager.setAdapter(new Lib_BasePagerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
                @Override
                public View getView(LayoutInflater inflater, int position, final HomeEntity.HomeItem item, View convertView, ViewGroup parent) {
                    //最好是要实现复用,否则会因为不停地生产View,而导致的内存过多,引发卡顿现象
                    if (convertView == null) {
                        convertView = new SimpleImageView(inflater.getContext());
                    }
                    // The listener is set again on every call because a reused view may now show a
                    // different item. The item captured for this position is the one opened on
                    // click.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeEntity.gotoActivity(item, v.getContext());
                        }
                    });
                    //为ImageView赋值
                    _displayFrescoImage(item.img_url, (SimpleImageView) convertView);
                    return convertView;
                }
            });
            //给指示器关联ViewPager
            mCircleBarView._setViewPager(mViewPager);

            // setHasFixedSize tells RecyclerView that its own size does not change with the
            // adapter contents. Nested scrolling is turned off so the list leaves scrolling to its
            // parent.
            f1View.setLayoutManager(new GridLayoutManager(getContext(), 4));
            f1View.setNestedScrollingEnabled(false);
            f1View.setHasFixedSize(true);
            f1View.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(entity.top_ads) {
                @Override
                protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                    holder.setText(R.id.iv_title, homeItem.main_title);
                    SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                    _displaySimpleFrescoImage(homeItem.img_url, imageView);
                    LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Each icon side is a quarter of the screen minus 100 px, for example 1080 / 4
                    // - 100 = 170 px, so it stays positive only above 400 px of width.
                    final int w = appWidth / 4 - 100;
                    line_params.width = w;
                    line_params.height = w;
                    imageView.setLayoutParams(line_params);

                    // The item with this literal title opens the category screen through gocat
                    // instead of its own target. main_title must not be null, because equals is
                    // called on it.
                    if (homeItem.main_title.equals("全部分类")) {
                        holder.rootView.setOnClickListener(v -> gocat());
                    } else {
                        holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                    }
                }

                @Override
                protected int __getLayoutResource(int viewType) {
                    return R.layout.item_img_text;
                }
            });

            // Every fixed tile below shows and opens this same first item, so top_ads must hold at
            // least one element.
            final HomeEntity.HomeItem homeItem = entity.top_ads.get(0);

            RelativeLayout.LayoutParams rela_params = (RelativeLayout.LayoutParams) f2view1.getLayoutParams();
            // Square tiles: on a 1080 px screen the side is 294 px and the left margin is 30 px.
            // f2view2 reuses that side with a 14 px margin.
            int w = (int) (appWidth * 0.2727272727272727);
            rela_params.width = w;
            rela_params.height = w;
            rela_params.leftMargin = (int) (appWidth * 0.02809917355371901);
            f2view1.setLayoutParams(rela_params);
            _displaySimpleFrescoImage(homeItem.img_url, f2view1);
            f2view1.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

            rela_params = (RelativeLayout.LayoutParams) f2view2.getLayoutParams();
            rela_params.width = w;
            rela_params.height = w;
            rela_params.leftMargin = (int) (appWidth * 0.013223140495867768);
            f2view2.setLayoutParams(rela_params);
            _displaySimpleFrescoImage(homeItem.img_url, f2view2);
            f2view2.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

            // The two remaining tiles are wide strips. At 1080 px, w = 399 and h = (int)(399 *
            // 0.3214...) = 128.
            w = (int) (appWidth * 0.3702479338842975);
            int h = (int) (w * 0.32142857142857145);
            rela_params = (RelativeLayout.LayoutParams) f2view3.getLayoutParams();
            rela_params.width = w;
            rela_params.height = h;
            rela_params.leftMargin = (int) (appWidth * 0.013223140495867768);
            f2view3.setLayoutParams(rela_params);
            _displaySimpleFrescoImage(homeItem.img_url, f2view3);
            f2view3.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

            rela_params = (RelativeLayout.LayoutParams) f2view4.getLayoutParams();
            rela_params.width = w;
            rela_params.height = h;
            // The offset is the square side minus two strip heights, for example 294 - 2 * 128 =
            // 38 px at a width of 1080. It depends on the h computed above.
            rela_params.topMargin = (int) (appWidth * 0.2727272727272727) - h * 2;
            rela_params.leftMargin = (int) (appWidth * 0.013223140495867768);
            f2view4.setLayoutParams(rela_params);
            _displaySimpleFrescoImage(homeItem.img_url, f2view4);
            f2view4.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
            LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) f3view1.getLayoutParams();
            // The width is the full screen less a 30 px margin on each side: 1080 gives w = 1020
            // and h = 250, with the same margin on all four sides.
            w = appWidth - (int) (appWidth * 0.02809917355371901) * 2;
            h = (int) (w * 0.24543946932006633);
            line_params.width = w;
            line_params.height = h;
            line_params.leftMargin = (int) (appWidth * 0.02809917355371901);
            line_params.rightMargin = line_params.leftMargin;
            line_params.topMargin = (int) (appWidth * 0.02809917355371901);
            line_params.bottomMargin = line_params.topMargin;
            f3view1.setLayoutParams(line_params);
            _displaySimpleFrescoImage(homeItem.img_url, f3view1);
            f3view1.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

            line_params = (LinearLayout.LayoutParams) f3view2.getLayoutParams();
            // Two side-by-side tiles share the width left after both outer margins and one gap,
            // with integer division rounding down: (1080 - 60 - 21) / 2 = 499 px wide and 239 px
            // tall. f3view3 uses that 21 px gap as its left margin.
            w = (appWidth - (int) (appWidth * 0.02809917355371901) * 2 - (int) (appWidth * 0.019834710743801654)) / 2;
            h = (int) (w * 0.48013245033112584);
            line_params.width = w;
            line_params.height = h;
            line_params.leftMargin = (int) (appWidth * 0.02809917355371901);
            f3view2.setLayoutParams(line_params);
            _displaySimpleFrescoImage(homeItem.img_url, f3view2);
            f3view2.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

            line_params = (LinearLayout.LayoutParams) f3view3.getLayoutParams();
            w = (appWidth - (int) (appWidth * 0.02809917355371901) * 2 - (int) (appWidth * 0.019834710743801654)) / 2;
            h = (int) (w * 0.48013245033112584);
            line_params.width = w;
            line_params.height = h;
            line_params.leftMargin = (int) (appWidth * 0.019834710743801654);
            f3view3.setLayoutParams(line_params);
            _displaySimpleFrescoImage(homeItem.img_url, f3view3);
            f3view3.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

            //布局
            f4view.setLayoutManager(new GridLayoutManager(getContext(), 1));
            // One column, so each item_onlinehome4_floor4 row spans the list width and carries its
            // own nested grid.
            f4view.setNestedScrollingEnabled(false);
            f4view.setHasFixedSize(true);
            //设置适配器
            f4view.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(entity.top_ads) {

                @Override
                protected void __bindViewHolder(final _ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                    holder.setText(R.id.tv_title, homeItem.main_title);
                    SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_img);
                    _displaySimpleFrescoImage(homeItem.img_url, imageView);
                    LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // The row banner is a fixed fraction of the screen width; 1080 px gives 973 x
                    // 364.
                    int w = (int) (appWidth * 0.9015625);
                    line_params.width = w;
                    line_params.height = (int) (w * 0.37435008665511266);
                    imageView.setLayoutParams(line_params);

                    holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));

                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_items);
                    // A new layout manager and a new adapter are created on every bind. Each one
                    // shows the whole entity.top_ads list read from the field, not only this row's
                    // item.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setHasFixedSize(true);
                    //设置适配器
                    recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(entity.top_ads) {

                        @Override
                        protected void __bindViewHolder(final _ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                            holder.setText(R.id.iv_title, homeItem.main_title);
                            holder.setText(R.id.iv_title2, homeItem.subtitle);
                            SimpleImageView imageView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                            _displaySimpleFrescoImage(homeItem.img_url, imageView);
                            LinearLayout.LayoutParams line_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            // Each cell is a third of the screen minus 100 px, for example 1080 /
                            // 3 - 100 = 260 px square. Only the image takes clicks, not the whole
                            // cell.
                            int w = appWidth / 3 - 100;
                            line_params.width = w;
                            line_params.height = w;
                            imageView.setLayoutParams(line_params);
                            imageView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                        }

                        @Override
                        protected int __getLayoutResource(int viewType) {
                            return R.layout.item_img_text1_text2;
                        }

                    });


                }

                @Override
                protected int __getLayoutResource(int viewType) {
                    return R.layout.item_onlinehome4_floor4;
                }
            });

        }
    }

    /**
     * The binding class wires this method and goKefu to their views through debounced listeners.
     * Both open their fragment with no arguments.
     */
    @OnClick(com.solvotra.ha.R.id.tv_search)
    public void goSearch() {
        startActivityForFragment(SearchHomeFragment.class, null);
    }

    @OnClick(R.id.iv_kefu)
    public void goKefu() {
        startActivityForFragment(OnlineServiceFragment.class, null);
    }

    public void gocat() {
        // The category fragment class is looked up from TemplateManage at click time rather than
        // fixed here.
        startActivityForFragment(TemplateManage.getInstance().getCategoryFragmentClass(), null);
    }
}
