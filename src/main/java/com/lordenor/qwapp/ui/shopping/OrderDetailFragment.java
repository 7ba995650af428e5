/*
 * Loads one order by the order_sn in extra_id, shows it, and lets the user act on it according to
 * its numeric state. Two requests share the screen: loadData fetches the detail into showOrder,
 * and actionData sends an action string (delete, cancel, confirm, comment or invoice) with
 * optional text, then either closes the screen or reloads. showOrder stores the order, fills each
 * view and shows or hides each action by state. onClick ignores taps until that first load has
 * stored the order. The view fields must be assigned before onViewCreated, which uses titleTv,
 * contentView and logisticsLayout directly.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.OrderEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.WebActivity;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (extra_id 是 order_sn): 状态、收货地址、商品、物流; 按状态可以付款、取消、查物流、评价、
 * 开发票、删除。订单有变化时 RESULT_OK。
 */
public class OrderDetailFragment extends _BaseFragment {

    View bottomWuliuLayout; // 查看物流
    View payTv;
    TextView nameTv;
    TextView addressTv;
    TextView stateMessageTv;
    TextView orderNumTv;
    TextView payWaysTv;
    TextView priceTv;
    LinearLayout goodsLayout;
    TextView dateTv;
    View contentView;
    TextView phoneTv;
    TextView commentTv;
    View payV; // 底部付款栏
    ListView listView; // 全部物流记录
    View logisticsLayout;
    TextView logisticsMessageTv;
    TextView logisticsDateTv;
    TextView buywayTv;
    TextView titleTv;
    ImageView expImg;
    TextView invoiceTv;

    private String orderSn;
    /**
     * The last order drawn by showOrder. It stays null until the first detail load completes, and
     * onClick relies on that.
     */
    private OrderEntity order;
    private LoadData<OrderEntity> loadData;
    /**
     * One request object is shared by every action; its listener tells a delete apart from the
     * others by the action argument.
     */
    private LoadData<OrderEntity> actionData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText("订单详情");
        orderSn = getArguments().getString("extra_id");
        loadData = new LoadData<>(LoadData.Api.订单详情, this);
        loadData._setOnLoadingListener(new LoadingHelper<OrderEntity>(contentView, loadData) {
            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<OrderEntity> result) {
                // The response can arrive after the view is gone. showOrder calls
                // getView().findViewById, which would throw on a null view.
                if (getView() != null) {
                    showOrder(result.getData());
                }
            }
        });
        actionData = new LoadData<>(LoadData.Api.订单操作, this);
        actionData._setOnLoadingListener(new SimpleLoadListener<OrderEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result) {
                _showToast(result.getMessage());
                // Marks the result before any finish, so the caller learns the order changed
                // whichever action ran.
                getActivity().setResult(Activity.RESULT_OK);
                // Compares the action given to actionData._loadData. A delete closes the screen;
                // any other action reloads the order so the state-driven buttons match its new
                // state.
                if ("delete".equals(request.lastObjectsParams[1])) {
                    finish();
                } else {
                    loadData._loadData(orderSn);
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<OrderEntity> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        // 点最新一条物流, 展开或收起全部记录
        logisticsLayout.setOnClickListener(v -> {
            // The list's current visibility is the toggle state. The arrow is turned 180 degrees
            // while the full list is open.
            boolean show = listView.getVisibility() != View.VISIBLE;
            listView.setVisibility(show ? View.VISIBLE : View.GONE);
            expImg.setRotation(show ? 180 : 0);
        });
        loadData._loadData(orderSn);
    }

    private void showOrder(OrderEntity o) {
        order = o;
        stateMessageTv.setText(o.order_status);
        orderNumTv.setText("订单编号：" + o.order_sn);
        dateTv.setText("下单时间：" + o.add_time);
        nameTv.setText(o.consignee);
        phoneTv.setText(o.mobile);
        addressTv.setText(o.address);
        payWaysTv.setText("支付方式：" + (o.pay_name == null ? "" : o.pay_name));
        buywayTv.setText("配送方式：" + (o.shipping_name == null ? "" : o.shipping_name));
        priceTv.setText("¥" + _toPrice(o.order_amount));
        OrderFragment.showGoods(goodsLayout, o.order_goods);
        invoiceTv.setText(TextUtils.isEmpty(o.inv_payee) ? "开发票" : "发票：" + o.inv_payee);

        // State decides each action. State 1 shows the pay bar and a cancel title button; 3 shows
        // a confirm title button; 3 or higher with an invoice_no shows the logistics query; 4
        // shows commenting; 0 or 5 shows delete. For example, state 3 with invoice_no set shows
        // only confirm and the logistics query.
        payV.setVisibility(o.state == 1 ? View.VISIBLE : View.GONE);
        // 标题栏右边: 待付款可以取消, 待收货可以确认收货
        TextView rightTv = (TextView) getView().findViewById(R.id.tv_titleBar_right);
        rightTv.setVisibility(o.state == 1 || o.state == 3 ? View.VISIBLE : View.GONE);
        rightTv.setText(o.state == 1 ? "取消订单" : "确认收货");
        bottomWuliuLayout.setVisibility(o.state >= 3 && !TextUtils.isEmpty(o.invoice_no) ? View.VISIBLE : View.GONE);
        commentTv.setVisibility(o.state == 4 ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.tv_delete).setVisibility(o.state == 0 || o.state == 5 ? View.VISIBLE : View.GONE);

        // Builds one line per logistics entry as date, two spaces, then message. A null list
        // leaves it empty.
        List<String> lines = new ArrayList<>();
        if (o.logistics != null) {
            for (OrderEntity.Logistics l : o.logistics) {
                lines.add(l.date + "  " + l.message);
            }
        }
        // With no entries the latest-entry row is hidden. Otherwise that row shows the first
        // element of o.logistics.
        logisticsLayout.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        if (!lines.isEmpty()) {
            logisticsMessageTv.setText(o.logistics.get(0).message);
            logisticsDateTv.setText(o.logistics.get(0).date);
        }
        // The adapter is rebuilt on every showOrder, even when empty, so a reload never keeps old
        // records.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
    }

    public void onClick(View v) {
        // Every case reads or passes order, so taps before the first load do nothing.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_query_wuliu:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // shipping_py and invoice_no are appended as the com and nu query parameters. For
                // example, "abc" and "123" give LOGISTIC_URL?com=abc&nu=123.
                intent.putExtra("extra_String", Canstants.LOGISTIC_URL + "?com=" + order.shipping_py + "&nu=" + order.invoice_no);
                startActivity(intent);
                break;
            case R.id.tv_pay:
                Bundle bundle = new Bundle();
                // Hands the whole order to OrderResultFragment with extra_boolean set to true.
                // OrderFragment's submit path opens the same screen without that flag.
                bundle.putSerializable("extra_Serializable", order);
                bundle.putBoolean("extra_boolean", true);
                startActivityForFragment(OrderResultFragment.class, bundle);
                break;
            case R.id.tv_comment:
                _inputDialog("评价", "comment");
                break;
            case R.id.tv_invoice:
                _inputDialog("发票抬头", "invoice");
                break;
            case R.id.tv_delete:
                // Sends the delete action with no text; its success finishes the screen instead of
                // reloading.
                actionData._loadData(orderSn, "delete", null);
                break;
            case R.id.tv_titleBar_right:
                // The action follows the same rule as the title label in showOrder: state 1 sends
                // cancel, any other state sends confirm.
                actionData._loadData(orderSn, order.state == 1 ? "cancel" : "confirm", null);
                break;
        }
    }

    /**
     * 填一段文字, 作为订单操作 action 的内容
     */
    private void _inputDialog(String title, final String action) {
        // The text is read only when the submit button is pressed, and an empty field is still
        // sent as an empty string.
        final EditText editText = new EditText(getActivity());
        editText.setId(R.id.edit_content);
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("提交", (dialog, which) -> actionData._loadData(orderSn, action, editText.getText().toString()))
                .setNegativeButton("取消", null)
                .show();
    }
}
