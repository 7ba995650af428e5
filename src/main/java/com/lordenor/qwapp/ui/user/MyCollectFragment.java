/*
 * Lists the goods returned by the 我的收藏 request, and a tap on a row opens that goods' detail
 * screen. onViewCreated builds the adapter and sets it on the ListView, then creates the loader
 * and attaches a LoadingHelper whose completion pushes the returned list into the adapter. Only
 * then does _loadData start the request. Each row uses the item_list_user_history layout with
 * HistoryEntity data.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HistoryEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 我的收藏: 收藏的商品 (行和浏览历史的商品行一样), 点击进入商品详情。
 */
public class MyCollectFragment extends _BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TitleBarView) view.findViewById(R.id.titleBar)).setTitle("我的收藏");
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Final so the load listener created below can reach it and replace its items.
        final _BaseAdapter<HistoryEntity> adapter = new _BaseAdapter<HistoryEntity>() {
            @Override
            public View getView(LayoutInflater inflater, final HistoryEntity goods, int position, View convertView, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder2(R.layout.item_list_user_history, convertView, parent);
                holder.setText(R.id.tv_title, goods.goods_name);
                holder.setText(com.solvotra.ha.R.id.tv_price, "¥" + goods.app_price);
                _displayFrescoImage(goods.img_url, (SimpleImageView) holder.getView(R.id.img_image));
                // Example: sold_num 12 and comment_count 3 produce "月销 12 笔 | 评价 3 条"; %s accepts
                // either value whatever its type.
                holder.setText(com.solvotra.ha.R.id.tv_count, String.format("月销 %s 笔 | 评价 %s 条", goods.sold_num, goods.comment_count));
                // A new listener is set each time a row is bound, so a recycled row always opens
                // the goods it currently shows.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The chosen goods_id is passed to GoodsDetailRootFragemet under the key
                        // extra_id.
                        bundle.putString("extra_id", goods.goods_id);
                        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                    }
                });
                return holder.rootView;
            }
        };
        listView.setAdapter(adapter);
        LoadData<List<HistoryEntity>> collectData = new LoadData<>(LoadData.Api.我的收藏, this);
        // LoadingHelper gets the ListView along with the loader; __onComplete replaces the
        // adapter's items with the returned list.
        collectData._setOnLoadingListener(new LoadingHelper<List<HistoryEntity>>(listView, collectData) {
            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<List<HistoryEntity>> result) {
                adapter._setItemToUpdate(result.getData());
            }
        });
        // The request is started only after the listener is attached, so its result has somewhere
        // to go.
        collectData._loadData();
    }
}
