/*
 * Shows a home page variant built from a HomeEntity1 passed in the fragment arguments. Once the
 * view exists, the banner ads fill a vertical RecyclerView and the recommended products fill a
 * GridView, and each item opens its destination when tapped. The search and service views open
 * other screens through onClick. If the arguments hold no entity under the key, neither list gets
 * an adapter.
 */
package com.lordenor.qwapp.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;

public class HomePageFragment3 extends HomeBaseFragment{

    /**
     * Read from the arguments in initViews; null when the key is missing, which skips all list
     * setup.
     */
    HomeEntity1 entity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage3;
    }

    /**
     * initViews runs after super.onViewCreated, so these fields are expected to be bound by then.
     */
    @BindView(R.id.recycler_banner) RecyclerView recyclerView;
    @BindView(R.id.grid_goods) GridView goodsGv;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base setup must run first so the bound views exist before initViews touches them.
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews(){
        // The cast throws ClassCastException if the value stored under this key is of another
        // type.
        entity = (HomeEntity1) getArguments().getSerializable("extra_Serializable");

        if (entity != null){
            // With nested scrolling off, the banner list does not scroll on its own, and the fixed
            // size means adapter changes do not resize the RecyclerView.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(getContext(), entity.top_ads) {

                @Override
                protected int __getLayoutResource(int viewType) {
                    return R.layout.item_home3_banner;
                }

                @Override
                protected void __bindViewHolder(_ViewHolder holder, int position, HomeEntity.HomeItem homeItem) {
                    ((SimpleImageView)holder.rootView).setImageURI(homeItem.img_url);
                    // Each banner passes its own item to HomeEntity.gotoActivity, which picks the
                    // destination from that item.
                    holder.rootView.setOnClickListener(view -> HomeEntity.gotoActivity(homeItem, HomePageFragment3.this.getContext()));
                }
            });

            goodsGv.setAdapter(new _BaseAdapter<HomeEntity1.Goods>(getActivity(), entity.product_recommendation) {
                @Override
                public View getView(LayoutInflater inflater, HomeEntity1.Goods goods, int position, View convertView, ViewGroup parent) {
                    // views[0] is the row root that is returned and clicked; views[1] to views[4]
                    // follow the four ids in order: image, name, price, sales.
                    View[] views = _getViewHolder(inflater, convertView, parent, R.layout.item_shopcar_foot, com.solvotra.ha.R.id.iv_image, com.solvotra.ha.R.id.tv_name, com.solvotra.ha.R.id.tv_price, R.id.tv_sales);
                    HomePageFragment3.this._displaySimpleFrescoImage(goods.img_url, (SimpleImageView) views[1]);
                    _toTextView(views[2]).setText(goods.goods_name);
                    // The price shown is app_price as formatted by _toPrice, after a currency
                    // sign.
                    _toTextView(views[3]).setText("¥" + HomePageFragment3.this._toPrice(goods.app_price));
                    _toTextView(views[4]).setText("销量" + goods.sold_num);
                    views[0].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The detail screen gets the goods id as a string and a two-element
                            // string array holding the special id and the special type.
                            bundle.putString("extra_id", String.valueOf(goods.goods_id));
                            bundle.putStringArray("extra_Strings", new String[]{goods.special_id, String.valueOf(goods.special_type)});
                            // goods_attr must be an integer string, or parseInt throws
                            // NumberFormatException when the item is tapped.
                            bundle.putInt("extra_Integer", Integer.parseInt(goods.goods_attr));
                            HomePageFragment3.this.startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                        }
                    });
                    return views[0];
                }
            });
        }
    }

    @Override
    public void setHideDaily() {

    }

    /**
     * Only these two ids are bound; any other id falls through the switch and nothing happens.
     */
    @OnClick({R.id.tv_search_title, R.id.tv_service})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_search_title:
                startActivityForFragment(SearchHomeFragment.class, null);
                break;
            case R.id.tv_service:
                startActivityForFragment(HelpFragment.class, null);
                break;
        }
    }
}
