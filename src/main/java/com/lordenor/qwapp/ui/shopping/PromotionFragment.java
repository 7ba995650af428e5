/*
 * Lists the running promotions with a single 促销活动 request made when the view is created. When the
 * load completes, a new anonymous _BaseAdapter is built around the returned list and set on the
 * ListView. Each row shows an image, a title and a subtitle, and opens its promotion through
 * HomeEntity.gotoActivity when tapped. A load error only shows a toast.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 促销活动: the running promotions; tap → where the promotion links (HomeEntity.gotoActivity).
 */
public class PromotionFragment extends _BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_promotion;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        // An AdapterView shows its empty view while it has no adapter or an empty one. So tv_empty
        // covers both the time before the reply arrives, or a failed load, and an empty result.
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        LoadData<List<HomeEntity.HomeItem>> loadData = new LoadData<>(LoadData.Api.促销活动, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> result) {
                // Each completion sets a fresh adapter, replacing any earlier one, and
                // result.getData() goes straight into it.
                listView.setAdapter(new _BaseAdapter<HomeEntity.HomeItem>(result.getData()) {
                    @Override
                    public View getView(LayoutInflater inflater, final HomeEntity.HomeItem item, int position, View convertView, ViewGroup parent) {
                        Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_promotion);
                        _displayFrescoImage(item.img_url, (SimpleImageView) holder.getView(R.id.img_promotion));
                        holder.setText(R.id.tv_title, item.main_title);
                        holder.setText(R.id.tv_subtitle, item.subtitle);
                        // The listener is set again on every getView call because rows are
                        // recycled through convertView, so each click must bind to the item the
                        // row currently shows.
                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeEntity.gotoActivity(item, v.getContext());
                            }
                        });
                        return holder.rootView;
                    }
                });
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        // The request starts only after the listener is set, so the reply has a receiver.
        loadData._loadData();
    }
}
