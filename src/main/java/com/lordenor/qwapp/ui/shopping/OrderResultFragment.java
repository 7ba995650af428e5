/*
 * Shows an order's amount and its payment options, then starts payment for the chosen method.
 * onCreateView reads the order, a return flag and depositEnd from the arguments, and initWidget
 * shows the matching option buttons. A click requests payment parameters for order_sn through a
 * LoadData per Api. onLoadComplete passes the response to aliPay, weChatPay, swiftpaasPay or
 * unionPay. On paySuccess, gotoPayResult opens PayResultFragment with the order number and any
 * after-settlement ad from the last response, then finishes this activity. Back, and the title
 * back when the flag is set, reopen MainActivity with extra_Integer 4.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.PayBaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.OrderEntity;
import com.lordenor.qwapp.entity.PayWay;
import com.lordenor.qwapp.entity.PayWayEntity;
import com.lordenor.qwapp.entity.WeiXinPayEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadData.Api;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.util.NavUtils;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.network.OnHttpLoadingListener;

import java.text.DecimalFormat;

/**
 * Listens for key events from its hosting CommonActivity and for the outcome of its own payment
 * requests.
 */
public class OrderResultFragment extends PayBaseFragment implements CommonActivity.IKeyDownListener, OnHttpLoadingListener<Api, HttpResult<WeiXinPayEntity>, Object> {

    @BindView(com.solvotra.ha.R.id.tv_price)
    public TextView priceTv;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.tv_zhifubao)
    public TextView zhifubaoTv;
    @BindView(R.id.tv_payWays)
    TextView payWaysTv;
    @BindView(R.id.tv_weixin)
    public TextView weixinTv;
    @BindView(R.id.tv_yinhangka)
    public TextView yinlianTv;
    /**
     * Order read from the extra_Serializable argument. Every price, payment option and request in
     * this class depends on it being set before initWidget.
     */
    private OrderEntity orderEntity;
    /**
     * When true, the title back button returns to MainActivity instead of keeping its default
     * handling.
     */
    boolean isReturnOrderList;
    /**
     * Created on first use by getIWXAPI and reused after that.
     */
    IWXAPI iwxapi;
    /**
     * Each request object is created on first click for its Api and reused. Its last response
     * later supplies the after-settlement ad.
     */
    LoadData<WeiXinPayEntity> alipayData;
    LoadData<WeiXinPayEntity> wxPayData;
    LoadData<WeiXinPayEntity> ylPayData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_shopping_order_result, container, false);
        ButterKnife.bind(OrderResultFragment.this, rootView);

        // getArguments() must be non-null and carry the order, since initWidget dereferences
        // orderEntity right away.
        orderEntity = (OrderEntity) getArguments().getSerializable("extra_Serializable");
        isReturnOrderList = getArguments().getBoolean("extra_boolean", false);
        // Defaults to 0 when the argument is absent, and is passed on unchanged to the pay-result
        // screen.
        depositEnd = getArguments().getDouble("extra_double", 0);

        if (isReturnOrderList) {
            rootView.findViewById(R.id.tv_titleBar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(v.getContext(), MainActivity.class);
                    // CLEAR_TOP finishes activities above an existing MainActivity instead of
                    // stacking a new one on top.
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("extra_Integer", 4);
                    startActivity(in);
                }
            });
        }

        initWidget();
        return rootView;
    }

    private void initWidget() {
        // For example, an amount of 12.5 shows as ¥12.5 and 12.0 as ¥12, because of the 0.##
        // pattern in _toPrice.
        priceTv.setText("¥" + _toPrice(orderEntity.order_amount));
        submitTv.setText("确认支付¥" + _toPrice(orderEntity.order_amount));

        // Only the first default payment is checked. If it maps to 支付宝支付, the label and submit
        // button get the #1D98E6 tint; an empty list leaves the colours as they are.
        if (orderEntity.default_order_payment.size() > 0) {
            PayWayEntity currentPayway = orderEntity.default_order_payment.get(0);
            if (PayWayEntity.toPayWay(currentPayway) == PayWay.支付宝支付) {
                payWaysTv.setTextColor(Color.parseColor("#1D98E6"));
                submitTv.setBackgroundColor(Color.parseColor("#1D98E6"));
            }
        }

        // Each option button starts hidden in the layout and is shown only when a matching entry
        // appears in other_order_payment.
        for (PayWayEntity entity : orderEntity.other_order_payment) {
            switch (PayWayEntity.toPayWay(entity)) {
                case 支付宝支付:
                    zhifubaoTv.setVisibility(View.VISIBLE);
                    break;
                case 微信支付:
                    IWXAPI iWeixinApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), Canstants.APP_ID_WERXIN, true);
                    // The 微信支付 button appears only if the WeChat app is installed, so the option
                    // never shows on devices without it.
                    if (iWeixinApi.isWXAppInstalled()) {
                        weixinTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case 银联支付:
                    yinlianTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_zhifubao, R.id.tv_weixin, R.id.tv_yinhangka})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // With no default payment, the submit button does nothing and sends no request.
                if (orderEntity.default_order_payment.size() == 0) {
                    return;
                }
                // Submit uses the first default payment's method. It shares the same lazily built
                // request objects as the individual option buttons.
                switch (PayWayEntity.toPayWay(orderEntity.default_order_payment.get(0))) {
                    case 支付宝支付:
                        if (alipayData == null) {
                            alipayData = new LoadData<WeiXinPayEntity>(Api.支付宝支付, OrderResultFragment.this);
                            alipayData._setOnLoadingListener(this);
                        }
                        // Sends order_sn. The reply arrives in onLoadComplete or onLoadError,
                        // because this fragment is the loading listener.
                        alipayData._loadData(orderEntity.order_sn);
                        break;
                    case 微信支付:
                        if (wxPayData == null) {
                            wxPayData = new LoadData<WeiXinPayEntity>(Api.微信支付, OrderResultFragment.this);
                            wxPayData._setOnLoadingListener(this);
                        }
                        wxPayData._loadData(orderEntity.order_sn);
                        break;
                    case 银联支付:
                        if (ylPayData == null) {
                            ylPayData = new LoadData<WeiXinPayEntity>(Api.银联支付, OrderResultFragment.this);
                            ylPayData._setOnLoadingListener(this);
                        }
                        ylPayData._loadData(orderEntity.order_sn);
                        break;
                }
                break;
            case R.id.tv_zhifubao:
                if (alipayData == null) {
                    alipayData = new LoadData<WeiXinPayEntity>(Api.支付宝支付, OrderResultFragment.this);
                    alipayData._setOnLoadingListener(this);
                }
                alipayData._loadData(orderEntity.order_sn);
                break;
            case R.id.tv_weixin:
                if (wxPayData == null) {
                    wxPayData = new LoadData<WeiXinPayEntity>(Api.微信支付, OrderResultFragment.this);
                    wxPayData._setOnLoadingListener(this);
                }
                wxPayData._loadData(orderEntity.order_sn);
                break;
            case R.id.tv_yinhangka:
                if (ylPayData == null) {
                    ylPayData = new LoadData<WeiXinPayEntity>(Api.银联支付, OrderResultFragment.this);
                    ylPayData._setOnLoadingListener(this);
                }
                ylPayData._loadData(orderEntity.order_sn);
                break;
        }
    }

    public String getOrderSn() {
        return orderEntity.order_sn;
    }

    public WeiXinPayEntity.AfterSettlementAd getTurntableLinkUrl(int id) {
        WeiXinPayEntity.AfterSettlementAd after_settlement_ad = null;
        // a case without loaded data falls through to the next one
        switch (id) {
            case 1:
                // For example, id 1 with no alipay response checks wxPayData and then ylPayData.
                // An id outside 1 to 3 matches no case and returns null.
                if (alipayData._getLastData() != null) {
                    after_settlement_ad = alipayData._getLastData().getData().after_settlement_ad;
                    break;
                }
            case 2:
                if (wxPayData._getLastData() != null) {
                    after_settlement_ad = wxPayData._getLastData().getData().after_settlement_ad;
                    break;
                }
            case 3:
                if (ylPayData._getLastData() != null) {
                    after_settlement_ad = ylPayData._getLastData().getData().after_settlement_ad;
                    break;
                }
        }
        return after_settlement_ad;
    }

    //进支付结果界面
    protected void gotoPayResult(int id) {
        Bundle b = new Bundle();
        // Parameters for PayResultFragment: the order number, a false flag and depositEnd. The ad
        // is added only when one was found.
        b.putString("extra_String", getOrderSn());
        b.putBoolean("extra_boolean", false);
        b.putDouble("extra_double", depositEnd);
        if (getTurntableLinkUrl(id) != null) {
            b.putSerializable("extra_Serializable", getTurntableLinkUrl(id));
        }
        NavUtils.startActivityForFragment(getContext(), PayResultFragment.class, b);
        // RESULT_OK tells the caller the payment went through, and finish removes this screen so
        // back does not return to it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(getActivity(), MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("extra_Integer", 4);
            startActivity(in);
            return true;
        }
        return false;
    }

    @Override
    public void paySuccess(int type) {
        _showToast("支付成功");
        // type is passed on as the id for getTurntableLinkUrl, so it chooses which request's last
        // response supplies the ad.
        gotoPayResult(type);
    }

    @Override
    public void payFailed(String errMsg) {
        _showToast(errMsg);
    }

    @Override
    public IWXAPI getIWXAPI() {
        // The instance is built once using the app id current at that moment. Later changes to
        // APP_ID_WERXIN in onLoadComplete do not recreate it.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(getContext(), Canstants.APP_ID_WERXIN);
        }
        return iwxapi;
    }

    @Override
    public String getWeChatAppId() {
        // Returns the static value as it is now, which onLoadComplete may have replaced with an id
        // from the server.
        return Canstants.APP_ID_WERXIN;
    }

    @Override
    public void onLoadStart(Api api, HttpRequest<Object> httpRequest) {

    }

    @Override
    public void onLoadError(Api api, HttpRequest<Object> httpRequest, HttpResult<WeiXinPayEntity> httpResult, boolean isApiError, String errorMessage) {
        _showToast(errorMessage);
    }

    @Override
    public void onLoadComplete(Api api, HttpRequest<Object> httpRequest, HttpResult<WeiXinPayEntity> httpResult) {
        // The response's getData() must be non-null, since each branch reads a field of it.
        WeiXinPayEntity entity = httpResult.getData();
        switch (api) {
            case 支付宝支付:
                aliPay(entity.alipay_string);
                break;
            case 微信支付:
                // A response with a wxpay_string appid goes to weChatPay. Otherwise the branch
                // uses wftpay_string, and both paths overwrite the shared APP_ID_WERXIN.
                if (entity.wxpay_string != null && entity.wxpay_string.appid != null) {
                    Canstants.APP_ID_WERXIN = entity.wxpay_string.appid;
                    weChatPay(entity.wxpay_string.appid, entity.wxpay_string.partnerid,
                            entity.wxpay_string.prepayid, entity.wxpay_string.noncestr,
                            entity.wxpay_string.timestamp, entity.wxpay_string.sign);
                } else {
                    Canstants.APP_ID_WERXIN = entity.wftpay_string.app_id;
                    swiftpaasPay(entity.wftpay_string.token_id);
                }
                break;
            case 银联支付:
                unionPay(entity.union_string);
                break;
        }
    }

    public String _toPrice(double doubleValue) {
        // 0.## drops trailing zeros and keeps at most two decimals. For example, 3.456 becomes
        // 3.46 and 7.0 becomes 7.
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(doubleValue);
    }

    public String _toPrice(final String doubleValue) {
        // Text that does not parse, such as "abc", is returned unchanged. A null input throws
        // inside the try and so comes back as null.
        try {
            final double doubleV = Double.parseDouble(doubleValue);
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(doubleV);
        } catch (Exception e) {
            return doubleValue;
        }
    }
}
