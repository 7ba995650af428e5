/*
 * Fills the payment result page from the fragment's arguments when the view is created, and wires
 * its two exits. The balance line and the ad image keep their layout state unless their data is
 * present, and the order button passes the same order number on as "extra_id" to
 * OrderDetailFragment before closing this page.
 */
package com.lordenor.qwapp.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.WeiXinPayEntity;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.widget.SimpleImageView;

/**
 * 支付成功: 订单号 (extra_String), 预售尾款 (extra_double), 支付后的广告 (extra_Serializable, 可无);
 * 查看订单或回首页。
 */
public class PayResultFragment extends _BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String orderSn = getArguments().getString("extra_String");
        // A missing "extra_double" reads as 0, so the balance line is only touched when the value
        // is strictly positive; 0 or a negative amount changes nothing.
        double depositEnd = getArguments().getDouble("extra_double", 0);
        final WeiXinPayEntity.AfterSettlementAd ad = (WeiXinPayEntity.AfterSettlementAd) getArguments().getSerializable("extra_Serializable");

        ((TextView) view.findViewById(R.id.tv_orderID)).setText("订单编号：" + orderSn);
        TextView depositTv = (TextView) view.findViewById(R.id.tv_deposit);
        if (depositEnd > 0) {
            depositTv.setVisibility(View.VISIBLE);
            depositTv.setText("尾款：¥" + _toPrice(depositEnd));
        }
        SimpleImageView adIv = (SimpleImageView) view.findViewById(R.id.iv_ad);
        // The ad is shown only when it exists and has a non-empty img_url; a tap hands the ad to
        // HomeEntity.gotoActivity, which opens its target.
        if (ad != null && !TextUtils.isEmpty(ad.img_url)) {
            adIv.setVisibility(View.VISIBLE);
            _displayFrescoImage(ad.img_url, adIv);
            adIv.setOnClickListener(v -> HomeEntity.gotoActivity(ad, v.getContext()));
        }
        view.findViewById(R.id.tv_order).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_id", orderSn);
            startActivityForFragment(OrderDetailFragment.class, bundle);
            finish();
        });
        view.findViewById(R.id.tv_home).setOnClickListener(v -> {
            Intent in = new Intent(v.getContext(), MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing
            // MainActivity instead of adding another copy on top, and "extra_Integer" 0 goes along
            // to MainActivity.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("extra_Integer", 0);
            startActivity(in);
        });
    }
}
