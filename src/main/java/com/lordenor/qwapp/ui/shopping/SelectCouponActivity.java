/*
 * Fills two coupon lists from the same 订单优惠券 API, keyed by the order id in "extra_id". The API is
 * called once with usable 1 for the pickable list and once with 0 for the others. Every call to
 * finish() sets RESULT_OK with the chosen bonus_id before closing.
 */
package com.lordenor.qwapp.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.CouponAdapter;
import com.lordenor.qwapp.base.BaseActivity;
import com.lordenor.qwapp.entity.CouponsEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 确认订单时选优惠券: 可用的 (已选的打勾, 点一张即选中并关闭) 和不可用的 (写明原因)。
 * extra_id 是订单的 rec_id, extra_String 是已选的 bonus_id; 关闭时把选中的 bonus_id 交回 (extra_String)。
 */
public class SelectCouponActivity extends BaseActivity {

    /**
     * Kept as a field because finish() reads the selected coupon from it; the unusable adapter
     * needs no such access.
     */
    private CouponAdapter usableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        // The previously chosen bonus_id is handed to the usable adapter so it can mark that
        // coupon.
        usableAdapter = new CouponAdapter(CouponAdapter.TYPE_ORDER_USE, getIntent().getStringExtra("extra_String"));
        ((ListView) findViewById(R.id.listView)).setAdapter(usableAdapter);
        CouponAdapter unusableAdapter = new CouponAdapter(CouponAdapter.TYPE_ORDER_NO_USE);
        ((ListView) findViewById(R.id.lv_unusable)).setAdapter(unusableAdapter);
        _loadCoupons(usableAdapter, 1);
        _loadCoupons(unusableAdapter, 0);
    }

    private void _loadCoupons(final CouponAdapter adapter, int usable) {
        LoadData<List<CouponsEntity>> loadData = new LoadData<>(LoadData.Api.订单优惠券, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<List<CouponsEntity>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CouponsEntity>> result) {
                adapter._setItemToUpdate(result.getData());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CouponsEntity>> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        // The second argument picks the list: 1 for the usable coupons, 0 for the unusable ones.
        loadData._loadData(getIntent().getStringExtra("extra_id"), usable);
    }

    /**
     * CouponAdapter 点选后关闭本页, 选中的优惠券在这里交回订单页
     */
    @Override
    public void finish() {
        // usableAdapter is null if finish() runs before onCreate assigned it; then, as with no
        // selection, an empty string is sent back.
        CouponsEntity selected = usableAdapter == null ? null : usableAdapter.getSelItem();
        setResult(RESULT_OK, new Intent().putExtra("extra_String", selected == null ? "" : selected.bonus_id));
        super.finish();
    }
}
