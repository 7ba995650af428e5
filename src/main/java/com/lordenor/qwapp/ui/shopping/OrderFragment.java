/*
 * Confirms an order for the cart entries passed in extra_Serializable: their rec_id values are
 * joined into recIds, and the server prices the order from recIds plus the coupon id bonusId.
 * checkData is the central request. It runs on start, after an address is saved through
 * addressData, and after a coupon is picked in SelectCouponActivity, and each success redraws the
 * screen through showOrder. submitData sends the same recIds and bonusId; on success it opens
 * OrderResultFragment, sets RESULT_OK and finishes. showGoods is static and also draws goods rows
 * for OrderDetailFragment.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.OrderEntity;
import com.lordenor.qwapp.entity.PayWayEntity;
import com.lordenor.qwapp.entity.ShoppingListEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: 购物车选中的商品 (extra_Serializable) 和收货地址、优惠券、费用 (服务器按这些 rec_id 计算),
 * 提交后去收银台, 并告诉购物车 (RESULT_OK) 刷新。
 */
public class OrderFragment extends _BaseFragment {

    /**
     * Request code for the coupon picker; onActivityResult acts only on this code.
     */
    private static final int REQUEST_COUPON_ID = 3124;

    LinearLayout goodsLayout;
    TextView priceTv;
    LinearLayout mAvailableLayout; // 选优惠券
    LinearLayout payLlayout;
    TextView couponTv;
    TextView couponCountTv;
    TextView nameTv;
    TextView addressTv;
    View locationV; // 收货信息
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

    private String recIds;
    /**
     * Starts empty and is replaced by each check response and each coupon pick, so a submit sends
     * the latest value.
     */
    private String bonusId = "";
    /**
     * The last checked order. It stays null until the first check succeeds, and that keeps submit
     * from running before then.
     */
    private OrderEntity order;
    private LoadData<OrderEntity> checkData;
    private LoadData<OrderEntity> submitData;
    private LoadData<OrderEntity> addressData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shopping_order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // extra_Serializable must hold a non-null list of ShopEntity; the unchecked cast and the
        // loop fail otherwise.
        ArrayList<ShoppingListEntity.ShopEntity> goodsList = (ArrayList<ShoppingListEntity.ShopEntity>) getArguments().getSerializable("extra_Serializable");
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (ShoppingListEntity.ShopEntity en : goodsList) {
            // Joins the rec_id values with commas and sums goods_number. For example, entries
            // (rec_id 12, goods_number 2) and (rec_id 15, goods_number 1) give recIds "12,15" and
            // count 3.
            ids.append(ids.length() > 0 ? "," : "").append(en.rec_id);
            count += en.goods_number;
        }
        recIds = ids.toString();
        showGoods(goodsLayout, goodsList);
        descriptionPriceTv.setText("共" + count + "件商品");
        // 服务器算好之前先显示购物车的总价
        priceTv.setText("¥" + _toPrice(getArguments().getDouble("extra_double")));

        checkData = new LoadData<>(LoadData.Api.订单确认, this);
        checkData._setOnLoadingListener(new SimpleLoadListener<OrderEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result) {
                showOrder(result.getData());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        submitData = new LoadData<>(LoadData.Api.提交订单, this);
        submitData._setOnLoadingListener(new SimpleLoadListener<OrderEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_Serializable", result.getData());
                startActivityForFragment(OrderResultFragment.class, bundle);
                // setResult comes before finish so the calling screen receives RESULT_OK. The
                // result screen opens with the order the server returned.
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        addressData = new LoadData<>(LoadData.Api.保存收货地址, this);
        addressData._setOnLoadingListener(new SimpleLoadListener<OrderEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result) {
                // A saved address changes the server's pricing, so the order is checked again with
                // the same recIds and bonusId.
                checkData._loadData(recIds, bonusId);
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        // The first check. Until it returns, the screen shows only the goods, the item count and
        // the cart total.
        checkData._loadData(recIds, bonusId);
    }

    /**
     * 商品行: 名称、规格、单价 × 数量
     */
    static void showGoods(LinearLayout layout, List<ShoppingListEntity.ShopEntity> goodsList) {
        // Clears old rows first so repeated calls replace them. A null list leaves the layout
        // empty.
        layout.removeAllViews();
        if (goodsList == null) {
            return;
        }
        for (ShoppingListEntity.ShopEntity en : goodsList) {
            // Each row shows the name, the spec (blank when goods_spec_name is null) and "×"
            // followed by goods_number, such as ×3.
            View row = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_order_goods, layout, false);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(en.goods_name);
            ((TextView) row.findViewById(R.id.tv_goods_attr)).setText(en.goods_spec_name == null ? "" : en.goods_spec_name);
            ((TextView) row.findViewById(R.id.tv_goods_count)).setText("×" + en.goods_number);
            layout.addView(row);
        }
    }

    private void showOrder(OrderEntity o) {
        order = o;
        // Adopts the bonus_id the server returns, with null mapped to "", so later checks and the
        // submit send the value the server last priced.
        bonusId = o.bonus_id == null ? "" : o.bonus_id;
        // An order without an address shows a prompt in the name line and clears the address line.
        if (TextUtils.isEmpty(o.address)) {
            nameTv.setText("请填写收货地址");
            addressTv.setText("");
        } else {
            nameTv.setText(o.consignee + "  " + o.mobile);
            addressTv.setText(o.address);
        }
        couponCountTv.setText(o.bonus_count + "张可用");
        // Coupon label priority: a non-empty bonus_name wins. Without one, a bonus_count above 0
        // gives a pick prompt and 0 gives a none-available text.
        couponTv.setText(!TextUtils.isEmpty(o.bonus_name) ? o.bonus_name : o.bonus_count > 0 ? "请选择优惠券" : "暂无可用优惠券");
        goodsPriceTv.setText("¥" + _toPrice(o.goods_amount));
        vipPriceTv.setText("-¥" + _toPrice(o.vip_amount));
        discountsTv.setText("-¥" + _toPrice(o.discount));
        couponPriceTv.setText("-¥" + _toPrice(o.bonus_money));
        emsPriceTv.setText("+¥" + _toPrice(o.shipping_fee));
        sumPriceTv.setText("¥" + _toPrice(o.order_amount));
        // Replaces the cart estimate shown in onViewCreated with the server's order_amount.
        priceTv.setText("¥" + _toPrice(o.order_amount));
        // 默认支付方式和它的立减
        if (o.default_order_payment != null && !o.default_order_payment.isEmpty()) {
            // Only the first default payment is shown. A positive pay_deduction is shown with a
            // minus sign; zero or less leaves that text blank.
            PayWayEntity pay = o.default_order_payment.get(0);
            payLlayout.setVisibility(View.VISIBLE);
            payNameTv.setText(pay.pay_name);
            payShortTv.setText(pay.pay_short);
            payDeductionTv.setText(pay.pay_deduction > 0 ? "-¥" + _toPrice(pay.pay_deduction) : "");
        } else {
            payLlayout.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_selectCoupon:
                Intent intent = new Intent(getActivity(), SelectCouponActivity.class);
                intent.putExtra("extra_id", recIds);
                // The picker gets the same recIds and the current bonusId; its choice comes back
                // through onActivityResult.
                intent.putExtra("extra_String", bonusId);
                startActivityForResult(intent, REQUEST_COUPON_ID);
                break;
            case R.id.layout_takeinfo:
                editAddress();
                break;
            case R.id.tv_submit:
                // Ignored until a check has produced an order, and while _isLoading() reports a
                // submit in progress, so repeated taps during a pending submit are dropped.
                if (order != null && !submitData._isLoading()) {
                    submitData._loadData(recIds, bonusId);
                }
                break;
            case R.id.tv_titleBar_back:
                finish();
                break;
        }
    }

    /**
     * 收货人、电话、地址, 保存到服务器后重新结算
     */
    private void editAddress() {
        // Inflated with no parent because the AlertDialog supplies the container.
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_address, null);
        final EditText nameEt = (EditText) layout.findViewById(R.id.edit_name);
        final EditText phoneEt = (EditText) layout.findViewById(R.id.edit_phone);
        final EditText addressEt = (EditText) layout.findViewById(R.id.edit_address);
        // The fields are prefilled only when the last check returned an address.
        if (order != null && !TextUtils.isEmpty(order.address)) {
            nameEt.setText(order.consignee);
            phoneEt.setText(order.mobile);
            addressEt.setText(order.address);
        }
        // Save sends the three texts as typed, empty strings included. addressData's listener then
        // rechecks the order.
        new AlertDialog.Builder(getActivity())
                .setTitle("收货地址")
                .setView(layout)
                .setPositiveButton("保存", (dialog, which) -> addressData._loadData(nameEt.getText().toString(), phoneEt.getText().toString(), addressEt.getText().toString()))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed coupon pick that carries data. A cancel keeps the old bonusId
        // and skips the recheck.
        if (requestCode == REQUEST_COUPON_ID && resultCode == Activity.RESULT_OK && data != null) {
            bonusId = data.getStringExtra("extra_String");
            checkData._loadData(recIds, bonusId);
        }
    }
}
