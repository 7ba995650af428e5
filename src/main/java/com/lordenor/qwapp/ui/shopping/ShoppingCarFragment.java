/*
 * Keeps the cart in step with the server. One loader fetches the rows, and three others send
 * selection changes, quantity changes and deletions, each with a comma-separated rec_id list from
 * getSelectRecIds. Successful replies go through updateStatus, which copies the server's selection
 * into each row's isCheck and redraws the select-all box, the total and the checkout button. All
 * four loaders are built in onCreateView before the first refresh, and the row click handlers use
 * them later.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GetCarFeeEntity;
import com.lordenor.qwapp.entity.SelectGoodsPriceInterface;
import com.lordenor.qwapp.entity.ShoppingListEntity;
import com.lordenor.qwapp.entity.UpdateShopCarCountEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.home.DesktopFragment;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 (线上模式; 审核模式的 QuWangBuyCarPage 继承它, 用自己的界面)。选择、数量和删除都交给服务器,
 * 服务器返回选中的 rec_id 和应付总价。去结算把选中的有效商品交给确认订单页。
 */
public class ShoppingCarFragment extends _BaseFragment implements View.OnClickListener {

    /**
     * 确认订单页的请求码, 下单成功 (RESULT_OK) 后刷新购物车
     */
    private static final int REQUEST_ORDER_ID = 3123;

    private ListView listView;
    private View bottomBar;
    private CheckBox allSelectChk;
    private TextView goBuyTv;
    private TextView priceTv;
    private _BaseAdapter<ShoppingListEntity.ShopEntity> adapter;
    /**
     * Loaders created once in onCreateView and shared by every row's click handlers; listData
     * fills the list, and the other three change server state and reply with the selection and the
     * total.
     */
    private LoadData<ShoppingListEntity> listData;
    private LoadData<GetCarFeeEntity> selectData;
    private LoadData<UpdateShopCarCountEntity> countData;
    private LoadData<UpdateShopCarCountEntity> deleteData;
    private double payPrice; // 选中商品的应付总价
    /**
     * Set from outside through setShopCarChange and may stay null, so it is checked before each
     * use.
     */
    private DesktopFragment.ShopCarChange shopCarChange;

    public void setShopCarChange(DesktopFragment.ShopCarChange shopCarChange) {
        this.shopCarChange = shopCarChange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_car, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        bottomBar = view.findViewById(R.id.layout_accounts);
        allSelectChk = (CheckBox) view.findViewById(R.id.checkbox_all);
        goBuyTv = (TextView) view.findViewById(R.id.tv_goBuy);
        priceTv = (TextView) view.findViewById(R.id.tv_price);
        view.findViewById(R.id.layout_checkbox_all).setOnClickListener(this);
        goBuyTv.setOnClickListener(this);
        view.findViewById(R.id.tv_go).setOnClickListener(this);
        // 在首页标签里没有返回
        if (getActivity() instanceof MainActivity) {
            view.findViewById(R.id.tv_titleBar_back).setVisibility(View.GONE);
        }

        listView.setAdapter(adapter = new _BaseAdapter<ShoppingListEntity.ShopEntity>() {
            @Override
            public View getView(LayoutInflater inflater, final ShoppingListEntity.ShopEntity en, int position, View convertView, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_shopping_car);
                // Rows whose is_expiry is not 1 count as expired. They show 已失效, lose the quantity
                // controls, and are skipped by selection, by the select-all count and by checkout.
                boolean valid = en.is_expiry == 1;
                _displaySimpleFrescoImage(en.goods_img, (SimpleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, en.goods_name);
                holder.setText(R.id.tv_attr, valid ? (en.goods_spec_name == null ? "" : en.goods_spec_name) : "已失效");
                // Example: for a logged-in user, a non-special, non-package row with user_price 99
                // and goods_attr_price 10 shows ¥ followed by _toPrice(109.0).
                holder.setText(R.id.tv_price, "¥" + _toPrice(getShowPrice(en) + en.goods_attr_price));
                holder.setText(R.id.tv_count, String.valueOf(en.goods_number));
                holder.setCheck(R.id.checkbox_select, en.isCheck);
                // INVISIBLE keeps the selection area's space so expired rows stay aligned, while
                // GONE removes the count controls entirely.
                holder.getView(R.id.layout_operator).setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.layout_count).setVisibility(valid ? View.VISIBLE : View.GONE);
                // 选中与否以服务器的回答为准
                holder.getView(R.id.layout_operator).setOnClickListener(v -> selectData._loadData(en.isCheck ? "cancel" : "check", getSelectRecIds(0, en.rec_id)));
                // The new count is not written to the row here; the four arguments are read back
                // by index in countData's listener once the server accepts them.
                holder.getView(R.id.tv_add).setOnClickListener(v -> countData._loadData(en.rec_id, getSelectRecIds(3, -1), en.goods_number + 1, en));
                holder.getView(R.id.tv_reduce).setOnClickListener(v -> {
                    // At a count of 1 the reduce button does nothing, so the client never asks for
                    // fewer than one item.
                    if (en.goods_number > 1) {
                        countData._loadData(en.rec_id, getSelectRecIds(3, -1), en.goods_number - 1, en);
                    }
                });
                // The selection sent leaves out the row being deleted (mode 2). The row object
                // goes along as argument 1 so it can be removed from the adapter on success.
                holder.getView(R.id.tv_remove).setOnClickListener(v -> deleteData._loadData(en.rec_id, en, getSelectRecIds(2, en.rec_id)));
                // 套餐进套餐页; 其余带上特价 id、类型和规格进商品详情
                holder.getView(R.id.iv_image).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_id", en.goods_id);
                    if ("package_buy".equals(en.extension_code)) {
                        bundle.putBoolean("extra_boolean", false);
                        startActivityForFragment(GoodsPackageFragment.class, bundle);
                    } else {
                        bundle.putStringArray("extra_Strings", new String[]{en.special_id, en.special_type});
                        // A non-empty goods_attr is parsed with Integer.valueOf and passed as
                        // "extra_Integer"; an empty or null one passes no spec.
                        if (!TextUtils.isEmpty(en.goods_attr)) {
                            bundle.putInt("extra_Integer", Integer.valueOf(en.goods_attr));
                        }
                        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                    }
                });
                return holder.rootView;
            }
        });
        // 商品数记下来, 并告诉底部标签
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Runs on every notifyDataSetChanged, including each one made by updateStatus, and
                // counts all rows, expired ones too.
                PreferenceManager.putInt(PreferenceManager.PreKey.i购物车商品数, adapter.getCount());
                if (shopCarChange != null) {
                    shopCarChange.numChange(String.valueOf(adapter.getCount()));
                }
            }
        });

        listData = new LoadData<>(LoadData.Api.购物车首页列表, this);
        LoadingHelper<ShoppingListEntity> loadingHelper = new LoadingHelper<ShoppingListEntity>(view.findViewById(R.id.layout_content), listData) {
            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<ShoppingListEntity> result) {
                // The reply can arrive after the fragment has left its activity; in that case the
                // rows and status are left untouched.
                if (getActivity() != null) {
                    adapter._setItemToUpdate(result.getData().carts_list);
                    updateStatus(result.getData());
                }
            }
        };
        loadingHelper._setEmptyView(listView, view.findViewById(R.id.empty));
        listData._setOnLoadingListener(loadingHelper);

        selectData = new LoadData<>(LoadData.Api.购物车选择, this);
        // Selection replies need no extra work, so the plain StatusListener is used.
        selectData._setOnLoadingListener(new StatusListener<GetCarFeeEntity>());

        countData = new LoadData<>(LoadData.Api.更改购物车商品数量, this);
        countData._setOnLoadingListener(new StatusListener<UpdateShopCarCountEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UpdateShopCarCountEntity> result) {
                // 参数 2 是新数量, 3 是这一行
                ((ShoppingListEntity.ShopEntity) request.lastObjectsParams[3]).goods_number = (int) request.lastObjectsParams[2];
                // Runs after the count is written, so the notifyDataSetChanged inside updateStatus
                // redraws the row with its new number.
                super.onLoadComplete(api, request, result);
            }
        });

        deleteData = new LoadData<>(LoadData.Api.从购物车里删除一个商品, this);
        deleteData._setOnLoadingListener(new StatusListener<UpdateShopCarCountEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UpdateShopCarCountEntity> result) {
                // The row is removed first, so updateStatus counts the valid rows without it and
                // hides the bottom bar if it was the last row.
                adapter._removeItemToUpdate((ShoppingListEntity.ShopEntity) request.lastObjectsParams[1]);
                super.onLoadComplete(api, request, result);
            }
        });
        // Called last, after listData exists; refresh() does nothing while listData is null.
        refresh();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View backView = view.findViewById(R.id.tv_titleBar_back);
        if (backView != null) {
            // findViewById returns null when the layout in use has no tv_titleBar_back, so the
            // handler is attached only if that view exists.
            backView.setOnClickListener(this::onReturn);
        }
    }

    /**
     * 选择、改数量、删除之后: 服务器的选中状态和总价
     */
    private class StatusListener<T extends SelectGoodsPriceInterface> extends SimpleLoadListener<T> {
        @Override
        public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result) {
            // Any reply type implementing SelectGoodsPriceInterface can update the selection and
            // total here, which lets the select, count and delete loaders share this listener.
            // Errors only show a toast and leave the rows unchanged.
            updateStatus(result.getData());
        }

        @Override
        public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result, boolean isApiError, String errorMessage) {
            _showToast(errorMessage);
        }
    }

    /**
     * 会员价只给登录用户的非特价、非套餐商品
     */
    private double getShowPrice(ShoppingListEntity.ShopEntity en) {
        // Example: a logged-in user sees user_price for a row with is_special 0 and extension_code
        // other than package_buy. A special, a package or a logged-out user gets app_price.
        return (en.is_special == 0 && !"package_buy".equals(en.extension_code) && UserManager.getInstance().isLogin()) ? en.user_price : en.app_price;
    }

    private void updateStatus(SelectGoodsPriceInterface en) {
        // A null recIds leaves every valid row unchecked.
        List<String> recIds = en.getRecIds();
        int validCount = 0;
        for (ShoppingListEntity.ShopEntity item : adapter._getListsData()) {
            if (item.is_expiry == 1) {
                validCount++;
                item.isCheck = recIds != null && recIds.contains(String.valueOf(item.rec_id));
            }
        }
        adapter.notifyDataSetChanged();
        // selectCount is the size of the server's list, not the number of matched rows. Example: 3
        // valid rows and recIds [5, 9] give selectCount 2, an unchecked select-all box and the
        // label 去结算(2).
        int selectCount = _Lists.size(recIds);
        allSelectChk.setChecked(validCount > 0 && selectCount == validCount);
        // With nothing selected the total is forced to 0, whatever the server reports.
        payPrice = selectCount == 0 ? 0d : en.getPayTotalPrice();
        priceTv.setText(String.format("合计：¥%.2f", payPrice));
        goBuyTv.setEnabled(selectCount > 0);
        goBuyTv.setText(selectCount > 0 ? "去结算(" + selectCount + ")" : "去结算");
        // The bottom bar is hidden only when the cart has no rows at all, expired ones included.
        bottomBar.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void refresh() {
        // A list load still in flight is not repeated, so repeated calls, such as from
        // onActivityResult, cannot stack requests.
        if (listData != null && !listData._isLoading()) {
            listData._loadData();
        }
    }

    /**
     * 有效商品的 rec_id, 逗号分隔。mode 0: 切换 selectId 之后的选中; 1: 全部; 2: 选中的去掉 selectId;
     * 3 (及其他): 选中的
     */
    public String getSelectRecIds(int mode, int selectId) {
        // Example with valid rows 5 (checked), 7 (unchecked) and 9 (checked), plus an expired row
        // 11: mode 0 with 7 gives "5,7,9", mode 1 gives "5,7,9", mode 2 with 9 gives "5", and mode
        // 3 gives "5,9". Row 11 never appears.
        StringBuilder sb = new StringBuilder();
        for (ShoppingListEntity.ShopEntity item : adapter._getListsData()) {
            if (item.is_expiry != 1) {
                continue;
            }
            boolean take;
            switch (mode) {
                case 0:
                    take = item.rec_id == selectId ? !item.isCheck : item.isCheck;
                    break;
                case 1:
                    take = true;
                    break;
                case 2:
                    take = item.isCheck && item.rec_id != selectId;
                    break;
                default:
                    take = item.isCheck;
                    break;
            }
            if (take) {
                // A comma goes before every id except the first, so there is no leading or
                // trailing separator; if no row matches, the result is an empty string.
                sb.append(sb.length() > 0 ? "," : "").append(item.rec_id);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_checkbox_all:
                // 全选框的状态是上次服务器回答的
                if (allSelectChk.isChecked()) {
                    // A checked box clears the whole selection with an empty id list; otherwise
                    // every valid rec_id is sent (mode 1). The box's own state waits for the
                    // reply.
                    selectData._loadData("cancel", "");
                } else {
                    selectData._loadData("check", getSelectRecIds(1, -1));
                }
                break;
            case R.id.tv_goBuy:
                // Only rows that are both valid and checked go to the order page, and updateStatus
                // enables this button only when the server selected at least one.
                ArrayList<ShoppingListEntity.ShopEntity> selectedList = new ArrayList<>();
                for (ShoppingListEntity.ShopEntity item : adapter._getListsData()) {
                    if (item.is_expiry == 1 && item.isCheck) {
                        selectedList.add(item);
                    }
                }
                Bundle bundle = new Bundle();
                // payPrice is the total from the last status reply, or 0 if that reply selected
                // nothing.
                bundle.putDouble("extra_double", payPrice);
                bundle.putSerializable("extra_Serializable", selectedList);
                startActivityForFragmentForResult(OrderFragment.class, bundle, REQUEST_ORDER_ID);
                break;
            case R.id.tv_go:
                // 去逛逛: 回首页
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).getDesktopFragment().goHomePage();
                } else {
                    // Outside MainActivity, a new MainActivity is started instead of switching
                    // tabs.
                    startActivity(new Intent(v.getContext(), MainActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the order page being closed without ordering, leaves the cart
        // as it is.
        if (requestCode == REQUEST_ORDER_ID && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * 标题栏返回
     */
    public void onReturn(View v) {
        // Once the fragment is detached there is no activity to receive the back press.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
