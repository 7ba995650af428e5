package com.lordenor.qwapp.ui.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lordenor.qwapp.base._BaseFragment;

public class OrderFragment extends _BaseFragment {
    // [skeleton: cart]
    LinearLayout goodsLayout;
    TextView priceTv;
    LinearLayout mAvailableLayout;
    LinearLayout payLlayout;
    TextView couponTv;
    TextView couponCountTv;
    TextView nameTv;
    TextView addressTv;
    ImageView locationImg;
    TextView discountsTv;
    TextView couponPriceTv;
    TextView emsPriceTv;
    TextView goodsPriceTv;
    TextView vipPriceTv;
    TextView payNameTv;
    TextView payShortTv;
    TextView payDeductionTv;
    TextView descriptionPriceTv;
    TextView sumPriceTv;
    View locationV;

    public void onClick(View v) {
    }
}
