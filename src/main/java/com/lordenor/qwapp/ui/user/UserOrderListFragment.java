/*
 * Lists orders filtered by a row of tabs, and either opens an order's detail screen or, in pick
 * mode, hands the chosen order back to the caller. onViewCreated reads the pick flag and the start
 * tab from the arguments, sets up the adapter and item clicks, attaches a ListViewHelper to the
 * 订单列表 loader, then selects the start tab, which triggers the first load. type holds the current
 * tab so a return from the detail screen reloads the same filter.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.shopping.OrderDetailFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;

/**
 * 我的订单: 全部 / 待付款 / 待发货 / 待收货 / 待评价 (extra_Integer 0..4), 分页。点订单看详情, 详情里有变化时
 * 本页 RESULT_OK。extra_boolean 为 true 时是选一个订单 (客服里发订单): 点订单就把它 (extra_Serializable) 交回。
 */
public class UserOrderListFragment extends _BaseFragment {

    /**
     * Request code that lets onActivityResult recognize a return from the detail screen opened by
     * this list.
     */
    private static final int REQUEST_DETAIL_ID = 1011;

    private ViewGroup tabsLayout;
    private _BaseAdapter<OrderListEntity.Order> adapter;
    private LoadData<OrderListEntity> loadData;
    /**
     * True only when the arguments hold extra_boolean true; a missing bundle means normal mode.
     */
    private boolean isPick;
    /**
     * Index of the selected tab, also sent to the loader; kept so the refresh after a detail
     * result uses the same filter.
     */
    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_order_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPick = getArguments() != null && getArguments().getBoolean("extra_boolean", false);
        if (isPick) {
            ((TextView) view.findViewById(R.id.tv_titleBar_title)).setText("选择订单");
        }
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setAdapter(adapter = new _BaseAdapter<OrderListEntity.Order>() {
            @Override
            public View getView(LayoutInflater inflater, OrderListEntity.Order order, int position, View convertView, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_user_order);
                holder.setText(R.id.tv_orderID, "订单编号：" + order.order_sn);
                holder.setText(R.id.tv_status, order.order_status);
                holder.setText(R.id.tv_date, order.add_time);
                holder.setText(R.id.tv_price, "实付：¥" + _toPrice(order.order_amount));
                // A null order_goods counts as zero; the row shows only the first goods item's
                // name and image, and sets neither when the list is null or empty.
                int count = order.order_goods == null ? 0 : order.order_goods.size();
                holder.setText(R.id.tv_goods_count, "共" + count + "种商品");
                if (count > 0) {
                    holder.setText(R.id.tv_goods_name, order.order_goods.get(0).goods_name);
                    _displaySimpleFrescoImage(order.order_goods.get(0).goods_img, (SimpleImageView) holder.getView(R.id.iv_image));
                }
                return holder.rootView;
            }
        });
        listView.setOnItemClickListener((parent, v, position, id) -> {
            OrderListEntity.Order order = adapter.getItem(position);
            if (isPick) {
                // In pick mode the whole Order goes back under extra_Serializable and this screen
                // closes; no detail screen is opened.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("extra_Serializable", order));
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", order.order_sn);
                // The detail screen is opened for a result so that a change made there can refresh
                // this list.
                startActivityForFragmentForResult(OrderDetailFragment.class, bundle, REQUEST_DETAIL_ID);
            }
        });
        loadData = new LoadData<>(LoadData.Api.订单列表, this);
        loadData._setOnLoadingListener(new ListViewHelper<OrderListEntity>(listView, loadData));

        tabsLayout = (ViewGroup) view.findViewById(R.id.layout_tabs);
        // Each child of layout_tabs becomes a tab whose index is its position; copying i into the
        // final local tab gives each lambda its own index.
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            final int tab = i;
            tabsLayout.getChildAt(i).setOnClickListener(v -> _selectTab(tab));
        }
        // Example: extra_Integer 2 selects the third child, and with no arguments tab 0 is used.
        // This runs last because _selectTab starts a load and needs loadData.
        _selectTab(getArguments() == null ? 0 : getArguments().getInt("extra_Integer", 0));
    }

    /**
     * Marks only the chosen child as selected, then asks loadData to refresh with type as its
     * argument; an index outside the row leaves no child selected but is still sent.
     */
    private void _selectTab(int tab) {
        type = tab;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == tab);
        }
        loadData._refreshData(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen counts: it is passed on to this screen's own
        // caller and the current tab reloads.
        if (requestCode == REQUEST_DETAIL_ID && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            loadData._refreshData(type);
        }
    }
}
