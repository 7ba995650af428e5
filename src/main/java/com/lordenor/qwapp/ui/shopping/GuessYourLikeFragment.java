/*
 * Shows a grid of recommended goods under a title. Once the view is created, one LoadData request
 * for the 猜你喜欢 api runs. When it completes, the title is set, cleared for an empty list, and the
 * results go into a grid adapter. Tapping a cell opens GoodsDetailRootFragemet for that goods id.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.YouLikeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

public class GuessYourLikeFragment extends _BaseFragment {
    @BindView(R.id.gridView)
    GridView mGridView;

    @BindView(R.id.tv_title)
    TextView titleV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guess_you_like, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        // This fragment is passed as the request's owner, along with the api constant that picks
        // the endpoint.
        LoadData<YouLikeEntity> loadData = new LoadData<YouLikeEntity>(LoadData.Api.猜你喜欢, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<YouLikeEntity>(){
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<YouLikeEntity> result) {

                // result.getData() and its product_recommendation list are used with no null
                // checks. An empty list blanks the title, so an empty grid has no heading.
                if( result.getData().product_recommendation.size() == 0){
                    titleV.setText("");
                }else{
                    titleV.setText("猜 你 喜 欢");
                }

                mGridView.setAdapter(new _BaseAdapter<YouLikeEntity.ProductRecommendationBean>(
                        result.getData().product_recommendation) {
                    @Override
                    public View getView(LayoutInflater inflater, final YouLikeEntity.ProductRecommendationBean bean, int position, View convertView, ViewGroup parent) {
                        // The holder reuses convertView when the grid hands one back, and inflates
                        // item_grid_goods_show2 otherwise.
                        Lib_BaseAdapter.ViewHolder viewHolder = _getViewHolder(convertView, parent, R.layout.item_grid_goods_show2);
                        _displayFrescoImage(bean.img_url, (SimpleImageView) viewHolder.getView(R.id.img_goods_bg));
                        viewHolder.setText(R.id.tv_goods_name, bean.goods_name);
                        viewHolder.setText(R.id.tv_goods_price, _toPrice(bean.app_price));
                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The numeric goods_id goes in as a string, for example 1024
                                // becomes "1024", under the "extra_id" key.
                                bundle.putString("extra_id", String.valueOf(bean.goods_id));
                                startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                            }
                        });
                        return viewHolder.rootView;
                    }
                });
            }
        });

        // The request starts only after the listener is set, so its completion cannot arrive
        // before a listener exists.
        loadData._loadData();
    }

}
