/*
 * Sets the title of the shared fragment_user_list layout and attaches a CouponAdapter in
 * TYPE_HISTORY mode when the view is created. It then makes one 历史优惠券 request. A LoadingHelper
 * built around the ListView and the loader handles the load state, and on completion the returned
 * list replaces the adapter's contents.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.CouponAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.CouponsEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 历史优惠券: 已使用和已过期的优惠券。
 */
public class CouponHistoryFragment extends _BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TitleBarView) view.findViewById(R.id.titleBar)).setTitle("历史优惠券");
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // final because the LoadingHelper's __onComplete below captures the adapter.
        final CouponAdapter adapter = new CouponAdapter(CouponAdapter.TYPE_HISTORY);
        listView.setAdapter(adapter);
        LoadData<List<CouponsEntity>> historyData = new LoadData<>(LoadData.Api.历史优惠券, this);
        // The helper is given both the ListView and the loader and serves as the loading listener
        // itself, so only __onComplete is overridden here.
        historyData._setOnLoadingListener(new LoadingHelper<List<CouponsEntity>>(listView, historyData) {
            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<List<CouponsEntity>> result) {
                adapter._setItemToUpdate(result.getData());
            }
        });
        // One load per view creation, with no arguments.
        historyData._loadData();
    }
}
