/*
 * Loads the 积分商城 data once when the view is created, narrowed by an extra_id argument when one is
 * given. On success it fills a points label and a GridView of goods. Each grid cell shows an
 * image, a name and a price in points, and opens the goods detail screen for its goods_id when
 * tapped. A load error only shows a toast.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.IntegralEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 积分商城: the user's points and the goods bought with points (only the goods extra_id when it
 * is given); tap → goods detail.
 */
public class IntegralShoppingFragment extends _BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_integral_shopping;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoadData<IntegralEntity> loadData = new LoadData<>(LoadData.Api.积分商城, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<IntegralEntity>() {
            // Both the label and the adapter read result.getData(), so a successful response must
            // carry non-null data. Its goods_list is passed straight to the adapter.
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<IntegralEntity> result) {
                ((TextView) view.findViewById(R.id.tv_points)).setText("我的积分: " + result.getData().pay_points);
                ((GridView) view.findViewById(R.id.gridView)).setAdapter(new _BaseAdapter<IntegralEntity.Goods>(result.getData().goods_list) {
                    @Override
                    public View getView(LayoutInflater inflater, final IntegralEntity.Goods goods, int position, View convertView, ViewGroup parent) {
                        Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_grid_goods_show2);
                        _displayFrescoImage(goods.img_url, (SimpleImageView) holder.getView(R.id.img_goods_bg));
                        holder.setText(R.id.tv_goods_name, goods.goods_name);
                        // The price text is the pay_points value followed by a points suffix, so
                        // 500 gives "500积分".
                        holder.setText(R.id.tv_goods_price, goods.pay_points + "积分");
                        // The listener is set again on every getView call. setOnClickListener
                        // replaces any earlier listener on a reused root view, so a tap always
                        // opens the goods at this position.
                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_id", goods.goods_id);
                                startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                            }
                        });
                        return holder.rootView;
                    }
                });
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<IntegralEntity> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        // Arguments may be absent here; in that case null is passed as the id.
        // GoodsPackageFragment, by contrast, requires arguments.
        loadData._loadData(getArguments() == null ? null : getArguments().getString("extra_id"));
    }
}
