/*
 * Shows the shopping cart as a sectioned list, keeps each row's checked state and the pay total in
 * step with the server, and offers a manage mode for moving goods to favorites and deleting them
 * in bulk. onCreateView binds the views, builds the list adapter in initWidget, wires one LoadData
 * per server call, and then starts the cart load through refresh. The cart result goes to
 * initData, which sorts rows into sections and hands them to the adapter. Each selection, quantity
 * or delete reply carries the checked ids and total, which updateStatus copies into every row's
 * isCheck, the select-all box, the checkout button and payPrice. Manage mode keeps its own local
 * set, selectSets, and only calls the server when its buttons are pressed; a recommendation grid
 * and paired page-start/page-end analytics events run alongside.
 */
package ha.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.solvotra.ha.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.entity.GetCarFeeEntity;
import com.lordenor.qwapp.entity.GoodsCollectEntity;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;
import com.lordenor.qwapp.entity.HomeEntity;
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
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.GoodsPackageFragment;
import com.lordenor.qwapp.ui.shopping.OrderFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Overrides setShopCarChange, refresh and getSelectRecIds from ShoppingCarFragment, so callers
 * that hold the base type reach this cart's versions of them.
 */
public class QuWangBuyCarPage extends ShoppingCarFragment {

    /**
     * Backs the ListView. Its rows are ShopEntity objects whose itemMode (0 to 4) picks the row
     * layout, and this includes the header rows that initData inserts.
     */
    _BaseAdapter<ShoppingListEntity.ShopEntity> adapter;

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.empty) View emptyView;

    @BindView(R.id.tv_titleBar_back) View backView; // 返回按钮
    @BindView(R.id.tv_titleBar_right) TextView titleBarRightTv;

    @BindView(R.id.layout_content) View contentView;
    /**
     * Loads the whole cart. Its LoadingHelper switches between the content, loading and empty
     * states, and every full reload goes through this loader.
     */
    LoadData<ShoppingListEntity> loadInitData;
    /**
     * Quantity changes and spec changes share this loader; its listener tells them apart by how
     * many parameters the request carried.
     */
    LoadData<UpdateShopCarCountEntity> updateData;
    LoadData<UpdateShopCarCountEntity> deleteData;
    LoadData<String> deleteAllData;
    LoadData<GetCarFeeEntity> selectData;
    LoadData<GoodsCollectEntity> collectData;
    LoadData<GoodsPropertyEntity> attrData;

    @BindView(R.id.layout_accounts) View bottomBar; // 结帐布局
    @BindView(R.id.checkbox_all) CheckBox allSelectChk; // 全选
    @BindView(R.id.tv_goBuy) TextView goBuyTv; // 购买
    @BindView(R.id.tv_price) TextView priceTv; // 最总价格

    /**
     * True while manage mode is on. Row ticks then reflect selectSets instead of the server's
     * isCheck, and the checkout bar stays hidden.
     */
    boolean isManager;
    @BindView(R.id.layout_manager) View managerLayout;

    // 选中的商品
    Set<ShoppingListEntity.ShopEntity> selectSets = new HashSet<>();

    /**
     * Written only by updateStatus and passed to the order page as the amount; it stays 0 while
     * nothing is selected.
     */
    double payPrice; // 支付的总金额
    /**
     * Request code that ties the order page's result back to onActivityResult.
     */
    final int REQUEST_GOSHOP_ID = 3123;

    @BindView(R.id.iv_top) SimpleImageView topAdImg;
    @BindView(R.id.layout_red) FrameLayout redLayout;
    @BindView(R.id.iv_red) SimpleImageView redImg;
    /**
     * Starts true and turns false once the floating ad is closed, so that later reloads through
     * initData don't show it again.
     */
    boolean isFirstCloseRed = true;

    @BindView(R.id.rv_tj) RecyclerView tjView;
    /**
     * Fills the two-column recommendation grid under the cart.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    /**
     * Receives the goods count whenever the adapter data changes; it may be null, and the observer
     * checks for that before calling it.
     */
    DesktopFragment.ShopCarChange shopCarChange;

    @Override
    public void setShopCarChange(DesktopFragment.ShopCarChange shopCarChange) {
        this.shopCarChange = shopCarChange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buycar_fragment, container, false);
        ButterKnife.bind(this, view);
        initWidget();

        loadInitData = new LoadData<>(LoadData.Api.购物车首页列表, this);
        LoadingHelper<ShoppingListEntity> loadingHelper = new LoadingHelper<ShoppingListEntity>(contentView, loadInitData) {

            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<ShoppingListEntity> result) {
                // Skipped when the fragment is no longer attached, so a late response doesn't fill
                // a page that has left its activity.
                if (getActivity() != null) {
                    initData(result.getData());
                }

            }
        };
        loadInitData._setOnLoadingListener(loadingHelper);

        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> result) {
                super.onLoadComplete(api, request, result);
                final List<HomeEntity.HomeItem> tjList = result.getData();
                // The grid is set up on each completed load, two columns wide. Nested scrolling is
                // off, so the grid scrolls along with its parent instead of on its own.
                tjView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                tjView.setNestedScrollingEnabled(false);
                tjView.setHasFixedSize(true);

                tjView.setAdapter(new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList) {
                    @Override
                    protected int __getLayoutResource(int viewType) {
                        return R.layout.item_tabitem;
                    }

                    @Override
                    protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                        holder.setText(R.id.iv_title, homeItem.main_title);
                        SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_top_img);
                        _displaySimpleFrescoImage(homeItem.img_url, topView);

                        // A tap opens whatever target the recommended item describes, through
                        // HomeEntity.gotoActivity.
                        holder.rootView.setOnClickListener(v -> {
                            HomeEntity.gotoActivity(homeItem, getContext());
                        });
                    }
                });
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> result, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, result, isApiError, errorMessage);
            }
        });
        // Starts the recommendation request at once, without waiting for the cart load.
        tjAdList._loadData("796");

        // 绑定loadingHelper EmptyView
        loadingHelper._setEmptyView(listView, emptyView);

        updateData = new LoadData<>(LoadData.Api.更改购物车商品数量, this);
        // Handles both kinds of update request after the server confirms them.
        updateData._setOnLoadingListener(new SimpleLoadListener<UpdateShopCarCountEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UpdateShopCarCountEntity> result) {
                // Spec changes from the dialog pass eight parameters, with the new goods_attr_id
                // and attr_value at the end. Because a different spec can change the unit price,
                // the whole cart reloads. Quantity changes pass six parameters, and their row is
                // patched in place.
                if (request.lastObjectsParams.length > 7) {
                    refresh();
                } else {
                    // The indexes follow the order that increase and decrease use: rec_id,
                    // selected ids, new count, entity, count view, price view. Example: a count
                    // going from 2 to 3 at show price 10 and spec price 2.5 sets the row to ¥ plus
                    // _toPrice(37.5).
                    ShoppingListEntity.ShopEntity en = (ShoppingListEntity.ShopEntity) request.lastObjectsParams[3];
                    TextView countTv = (TextView) request.lastObjectsParams[4];
                    TextView rowPriceTv = (TextView) request.lastObjectsParams[5];
                    // The entity's count changes here, in the completion callback, and not when
                    // the button is pressed.
                    en.goods_number = (int) request.lastObjectsParams[2];
                    rowPriceTv.setText("¥" + _toPrice((getShowPrice(en) + en.goods_attr_price) * en.goods_number));
                    countTv.setText(String.valueOf(en.goods_number));
                    // The reply carries the current selection and total, so the footer follows the
                    // changed quantity.
                    updateStatus(result.getData());
                }
            }
        });

        deleteData = new LoadData<>(LoadData.Api.从购物车里删除一个商品, this);
        deleteData._setOnLoadingListener(new SimpleLoadListener<UpdateShopCarCountEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UpdateShopCarCountEntity> result) {
                // Parameter 1 is the entity that deleteShop passed.
                ShoppingListEntity.ShopEntity item = (ShoppingListEntity.ShopEntity) request.lastObjectsParams[1];
                adapter._removeItemToUpdate(item);
                // If the removed row was the last expired item, the expired header is now the
                // final row with nothing under it, so it is removed as well. This check works
                // because initData always appends the expired section last.
                if (!adapter._getListsData().isEmpty() && adapter.getItem(adapter._getListsData().size() - 1).itemMode == 3) {
                    adapter._removeItemToUpdate(adapter._getListsData().size() - 1);
                }
                updateStatus(result.getData());
            }
        });

        // Serves single-row ticks, select-all and its cancel. The server answers with the checked
        // ids and the total, which updateStatus applies.
        selectData = new LoadData<>(LoadData.Api.购物车选择, this);
        selectData._setOnLoadingListener(new SimpleLoadListener<GetCarFeeEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GetCarFeeEntity> result) {
                updateStatus(result.getData());
            }
        });

        deleteAllData = new LoadData<>(LoadData.Api.批量删除购物车商品, this);
        deleteAllData._setOnLoadingListener(new SimpleLoadListener<String>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<String> result) {
                // The deleted rows leave the selection, so a later action doesn't send them again.
                selectSets.clear();
                // The full reload rebuilds the sections, so headers whose sections have become
                // empty are dropped.
                loadInitData._reLoadData();
            }
        });

        collectData = new LoadData<>(LoadData.Api.商品收藏, this);
        collectData._setOnLoadingListener(new SimpleLoadListener<GoodsCollectEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsCollectEntity> result) {
                // Moving goods to favorites only shows the server's message; the cart rows and
                // selectSets stay as they are.
                _showToastForBig(CustomToast.ToastStyle.Success, result.getMessage());
            }
        });

        // Its listener is set on each spec tap and not here, so the callback captures the row that
        // was tapped.
        attrData = new LoadData<>(LoadData.Api.商品属性列表, this);
        // Starts the first cart load; refresh skips it if a load is already running.
        refresh();
        return view;
    }

    /**
     * Called with each full cart response. Rows are split by is_expiry and by price: is_expiry 1
     * with a non-zero show price becomes mode 0, is_expiry 1 at price 0 becomes mode 2, and every
     * other row becomes mode 4. Example: A (1, 12.0), B (1, 0), C (0, 5.0) give [A, header 1, B,
     * header 3, C].
     */
    private void initData(ShoppingListEntity data) {
        if (data.top_ad != null && !TextUtils.isEmpty(data.top_ad.img_url)) {
            topAdImg.setVisibility(View.VISIBLE);
            topAdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeEntity.gotoActivity(data.top_ad, v.getContext());
                }
            });
            _displayFrescoImage(data.top_ad.img_url, topAdImg);
        }

        // The floating ad is shown only until the user closes it with iv_close.
        if (isFirstCloseRed && data.float_ad != null && !TextUtils.isEmpty(data.float_ad.img_url)) {
            redLayout.setVisibility(View.VISIBLE);
            _displayFrescoImage(data.float_ad.img_url, redImg);
            redImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeEntity.gotoActivity(data.float_ad, v.getContext());
                }
            });
        }

        // 分类整理商品
        List<ShoppingListEntity.ShopEntity> sources = data.carts_list;
        List<ShoppingListEntity.ShopEntity> list = new ArrayList<>();
        List<ShoppingListEntity.ShopEntity> zeroPriceList = new ArrayList<>();
        List<ShoppingListEntity.ShopEntity> expiredList = new ArrayList<>();
        // Rows keep the server's order within each section.
        for (int i = 0; i < sources.size(); i++) {
            ShoppingListEntity.ShopEntity item = sources.get(i);
            if (item.is_expiry == 1) {
                // An exact comparison with 0.0 decides the zero-price section, using the same
                // price that the rows display.
                if (getShowPrice(item) == 0.0d) {
                    item.itemMode = 2;
                    zeroPriceList.add(item);
                } else {
                    item.itemMode = 0;
                    list.add(item);
                }
            } else {
                item.itemMode = 4;
                expiredList.add(item);
            }
        }


        // The header row (mode 1) is a fresh empty entity that only marks where the zero-price
        // section starts. It is added only when that section has rows.
        if (zeroPriceList.size() != 0) {
            ShoppingListEntity.ShopEntity item = new ShoppingListEntity.ShopEntity();
            item.itemMode = 1;
            list.add(item);
            list.addAll(zeroPriceList);
        }

        // The expired section goes last. Both deleteData's listener and the header's delete button
        // rely on this order.
        if (expiredList.size() != 0) {
            ShoppingListEntity.ShopEntity item = new ShoppingListEntity.ShopEntity();
            item.itemMode = 3; // 失效宝贝
            list.add(item);
            list.addAll(expiredList);
        }
        adapter._setItemToUpdate(list);
        // Runs after the list is set, because updateStatus walks the adapter's rows to set
        // isCheck.
        updateStatus(data);
    }

    /**
     * Picks user_price only when the row is not special, is not a package_buy bundle, and the user
     * is logged in; otherwise it picks app_price. Every row total and the zero-price split use
     * this price, so changing it can move rows between sections.
     */
    private double getShowPrice(ShoppingListEntity.ShopEntity en) {
        return (en.is_special == 0 && !"package_buy".equals(en.extension_code) && UserManager.getInstance().isLogin()) ? en.user_price : en.app_price;
    }

    @Override
    public void refresh() {
        // Does nothing while a load is running, or before onCreateView has created the loader.
        if (loadInitData != null && !loadInitData._isLoading()) {
            loadInitData._refreshData();
        }
    }

    private void initWidget() {
        // When hosted in MainActivity, the back button is hidden.
        if (getActivity() instanceof MainActivity) {
            backView.setVisibility(View.GONE);
        }
        // The manage button stays hidden until the adapter has rows; the adapter's
        // notifyDataSetChanged shows it.
        titleBarRightTv.setVisibility(View.GONE);
        listView.setAdapter(adapter = new _BaseAdapter<ShoppingListEntity.ShopEntity>(getActivity()) {

            // Position of the row whose edit panel is open, or -1 after tv_complete. It is used to
            // close the panel on recycled views that belonged to another row.
            int editIndex;

            @Override
            public View getView(LayoutInflater layoutInflater, final ShoppingListEntity.ShopEntity en, final int i, View view, ViewGroup viewGroup) {
                // The view type is the row's itemMode, so a recycled view always comes from a row
                // of the same mode.
                int type = getItemViewType(i);
                switch (type) {
                    case 1: {
                        Lib_BaseAdapter.ViewHolder viewHolder = _getViewHolder(view, viewGroup, R.layout.item_list_shop_title1);
                        view = viewHolder.rootView;
                    }
                    break;
                    case 3: {
                        Lib_BaseAdapter.ViewHolder viewHolder = _getViewHolder(view, viewGroup, R.layout.item_list_shop_title2);

                        viewHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringBuffer sb = new StringBuffer();
                                // The expired header sits right before the expired rows, and they
                                // run to the end of the list, so every row after position i is
                                // collected. Example: a header at position 4 followed by rows 21
                                // and 22 sends "21,22".
                                for (int j = i + 1; j < getCount(); j++) {
                                    sb.append("," + getItem(j).rec_id);
                                }
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(0);
                                }
                                // Sends the currently checked unexpired ids along with the ids to
                                // delete.
                                deleteAllData._loadData(sb.toString(), getSelectRecIds(3, -1));
                            }
                        });

                        view = viewHolder.rootView;
                    }
                    break;
                    default: {
                        // Modes 0, 2 and 4 each have their own layout; the outer switch has
                        // already handled modes 1 and 3.
                        Lib_BaseAdapter.ViewHolder viewHolderInti = null;
                        switch (type) {
                            case 0:
                                viewHolderInti = _getViewHolder(view, viewGroup, R.layout.item_shopping_balance);
                                break;
                            case 2:
                                viewHolderInti = _getViewHolder(view, viewGroup, R.layout.item_shopping_balance1);
                                break;
                            case 4:
                                viewHolderInti = _getViewHolder(view, viewGroup, R.layout.item_shopping_balance2);
                                break;
                        }
                        final Lib_BaseAdapter.ViewHolder viewHolder = viewHolderInti;
                        // Tapping the image or the name opens the goods page. package_buy rows
                        // open the package page; other rows open the detail page with special_id
                        // and special_type, plus goods_attr as an integer when it is set.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                if ("package_buy".equals(en.extension_code)) {
                                    bundle.putString("extra_id", en.goods_id);
                                    bundle.putBoolean("extra_boolean", false);
                                    startActivityForFragment(GoodsPackageFragment.class, bundle);
                                } else {
                                    bundle.putString("extra_id", en.goods_id);
                                    bundle.putStringArray("extra_Strings", new String[]{String.valueOf(en.special_id), String.valueOf(en.special_type)});
                                    if (en.goods_attr != null && !TextUtils.isEmpty(en.goods_attr)) {
                                        bundle.putInt("extra_Integer", Integer.valueOf(en.goods_attr));
                                    }
                                    bundle.putStringArray("extra_Strings", new String[]{String.valueOf(en.special_id), String.valueOf(en.special_type)});
                                    startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                                }
                            }
                        };
                        viewHolder.getView(R.id.iv_image).setOnClickListener(onClickListener);
                        viewHolder.getView(R.id.tv_name).setOnClickListener(onClickListener);
                        switch (type) {
                            case 0:
                                viewHolder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Remembering the index lets getView close this panel if
                                        // the view is later recycled for another row.
                                        editIndex = i;
                                        viewHolder.getView(R.id.layout_goods).setVisibility(View.GONE);
                                        viewHolder.getView(R.id.layout_edit).setVisibility(View.VISIBLE);
                                    }
                                });

                                viewHolder.getView(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        editIndex = -1;
                                        viewHolder.getView(R.id.layout_goods).setVisibility(View.VISIBLE);
                                        viewHolder.getView(R.id.layout_edit).setVisibility(View.GONE);
                                    // Writes back the count the row holds, which updateData's
                                    // listener has already set.
                                    viewHolder.setText(R.id.tv_count, "×" + en.goods_number);
                                    }
                                });

                                // A recycled view can still show the edit panel of the row it
                                // served before. It is reset to the normal layout unless this row
                                // is the one being edited.
                                if (editIndex != -1 && viewHolder.getView(R.id.layout_edit).getVisibility() == View.VISIBLE && editIndex != i) {
                                    viewHolder.getView(R.id.layout_goods).setVisibility(View.VISIBLE);
                                    viewHolder.getView(R.id.layout_edit).setVisibility(View.GONE);
                                }

                                _displaySimpleFrescoImage(en.goods_img, (SimpleImageView) viewHolder.getView(R.id.iv_image));
                                viewHolder.setText(R.id.tv_name, en.goods_name);
                                viewHolder.setText(R.id.tv_price, "¥" + _toPrice((getShowPrice(en) + en.goods_attr_price) * en.goods_number));
                                if (TextUtils.isEmpty(en.promotion_msg)) {
                                    viewHolder.getView(R.id.tv_special).setVisibility(View.INVISIBLE);
                                } else {
                                    viewHolder.getView(R.id.tv_special).setVisibility(View.VISIBLE);
                                    viewHolder.setText(R.id.tv_special, "" + en.promotion_msg);
                                }

                                // Special rows cannot be edited, so their edit button is hidden.
                                if (en.is_special == 1) {
                                    viewHolder.getView(R.id.iv_edit).setVisibility(View.GONE);
                                } else {
                                    viewHolder.getView(R.id.iv_edit).setVisibility(View.VISIBLE);
                                }
                                viewHolder.getView(R.id.iv_operator).setSelected(true);

                                // In manage mode the tick shows whether the row is in selectSets;
                                // otherwise it shows isCheck from the last server reply.
                                if (isManager) {
                                    viewHolder.setCheck(R.id.iv_operator, selectSets.contains(en));
                                } else {
                                    viewHolder.setCheck(R.id.iv_operator, en.isCheck);
                                }

                                viewHolder.getView(R.id.layout_operator).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // In manage mode, a tick changes only selectSets and the
                                        // box, with no request.
                                        if (isManager) {
                                            if (selectSets.contains(en)) {
                                                selectSets.remove(en);
                                                viewHolder.setCheck(R.id.iv_operator, false);
                                            } else {
                                                selectSets.add(en);
                                                viewHolder.setCheck(R.id.iv_operator, true);
                                            }
                                        } else {
                                            // In normal mode the server is asked.
                                            // getSelectRecIds(0, rec_id) sends the checked set as
                                            // it would be after toggling this row, and the reply
                                            // drives updateStatus.
                                            selectData._loadData(en.isCheck ? "cancel" : "check", getSelectRecIds(0, en.rec_id));
                                        }
                                    }
                                });

                                viewHolder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The views are passed along so that updateData's listener
                                        // can patch this row without rebuilding the list.
                                        increase(en, _toTextView(viewHolder.getView(R.id.tv_count)), _toTextView(viewHolder.getView(R.id.tv_price)));
                                    }
                                });
                                viewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        decrease(en, _toTextView(viewHolder.getView(R.id.tv_count)), _toTextView(viewHolder.getView(R.id.tv_price)));
                                    }
                                });

                                viewHolder.setText(R.id.tv_count, "×" + en.goods_number);
                                viewHolder.setText(R.id.tv_edit_count, String.valueOf(en.goods_number));
                                // Without a spec name the spec picker is hidden. With one, it
                                // shows the name and the unit price including the spec price, for
                                // example "red[¥" + _toPrice(12.5) + "]".
                                if (TextUtils.isEmpty(en.goods_spec_name)) {
                                    viewHolder.setText(R.id.tv_attr, "");
                                    viewHolder.getView(R.id.tv_select_attr).setVisibility(View.GONE);
                                } else {
                                    viewHolder.setText(R.id.tv_attr, en.goods_spec_name);
                                    viewHolder.getView(R.id.tv_select_attr).setVisibility(View.VISIBLE);
                                    viewHolder.setText(R.id.tv_select_attr, en.goods_spec_name + "[¥" + _toPrice(getShowPrice(en) + en.goods_attr_price) + "]");
                                    viewHolder.getView(R.id.tv_select_attr).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // While a spec list request is running, further taps
                                            // are ignored.
                                            if (!attrData._isLoading()) {
                                                attrData._setOnLoadingListener(new SimpleLoadListener<GoodsPropertyEntity>() {
                                                    @Override
                                                    public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsPropertyEntity> result) {
                                                        final List<GoodsPropertyEntity.Item> list = result.getData().standard.standard_list;

                                                        // With one spec or none, there is nothing to switch
                                                        // to, so only a toast appears.
                                                        if (list.size() <= 1) {
                                                            _showToast("此商品只有一种规格");
                                                        } else {
                                                            String[] attrs = new String[list.size()];
                                                            for (int i = 0; i < attrs.length; i++) {
                                                                attrs[i] = list.get(i).attr_value + " [¥" + list.get(i).attr_price + "]";
                                                            }
                                                            new AlertDialog.Builder(getActivity())
                                                                    .setTitle("商品规格")
                                                                    .setItems(attrs, new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            if (which != -1) {
                                                                                // The eight parameters make updateData's listener
                                                                                // reload the whole cart instead of patching the row.
                                                                                // The count stays as it is; only the spec changes.
                                                                                updateData._loadData(en.rec_id, getSelectRecIds(3, -1), en.goods_number, en, viewHolder.getView(R.id.tv_count), viewHolder.getView(R.id.tv_price), list.get(which).goods_attr_id, list.get(which).attr_value);
                                                                            }
                                                                        }
                                                                    })
                                                                    .setNegativeButton("关闭", null)
                                                                    .create().show();
                                                        }


                                                    }
                                                });
                                                attrData._loadData(en.goods_id);
                                            }
                                        }
                                    });
                                }

                                break;
                            // Zero-price rows can be ticked like normal rows, but they have no
                            // edit, quantity or spec controls.
                            case 2: {
                                SimpleImageView imageView = (SimpleImageView) viewHolder.getView(R.id.iv_image);
                                _displaySimpleFrescoImage(en.goods_img, imageView);
                                viewHolder.setText(R.id.tv_name, en.goods_name);
                                viewHolder.setText(R.id.tv_price, "¥" + _toPrice((getShowPrice(en) + en.goods_attr_price) * en.goods_number));
                                viewHolder.setText(R.id.tv_count, "×" + en.goods_number);
                                if (TextUtils.isEmpty(en.goods_spec_name)) {
                                    viewHolder.setText(R.id.tv_attr, "");
                                } else {
                                    viewHolder.setText(R.id.tv_attr, en.goods_spec_name);
                                }
                                viewHolder.getView(R.id.iv_operator).setSelected(true);
                                viewHolder.setCheck(R.id.iv_operator, en.isCheck);

                                viewHolder.getView(R.id.layout_operator).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectData._loadData(en.isCheck ? "cancel" : "check", getSelectRecIds(0, en.rec_id));
                                    }
                                });
                            }
                            break;
                            // Expired rows can only be removed one at a time here, or all at once
                            // from their header.
                            case 4:
                                _displaySimpleFrescoImage(en.goods_img, (SimpleImageView) viewHolder.getView(R.id.iv_image));
                                viewHolder.setText(R.id.tv_name, en.goods_name);
                                viewHolder.setText(R.id.tv_price, "¥" + _toPrice((getShowPrice(en) + en.goods_attr_price) * en.goods_number));
                                viewHolder.setText(R.id.tv_count, "×" + en.goods_number);
                                if (TextUtils.isEmpty(en.goods_spec_name)) {
                                    viewHolder.setText(R.id.tv_attr, "");
                                } else {
                                    viewHolder.setText(R.id.tv_attr, en.goods_spec_name);
                                }
                                viewHolder.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteShop(en, viewHolder.rootView);
                                    }
                                });
                                break;
                        }
                        view = viewHolder.rootView;
                    }

                    break;
                }
                return view;
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                if (!isEmpty()) {
                    titleBarRightTv.setVisibility(View.VISIBLE);
                    if (!isManager) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                } else {
                    if (isManager) {
                        isManager = false;
                        managerLayout.setVisibility(View.GONE);
                        titleBarRightTv.setText("管理");
                    }
                    titleBarRightTv.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Header rows report 1 and 3; goods rows report 0, 2 and 4.
                return getItem(position).itemMode;
            }

            @Override
            public int getViewTypeCount() {
                // Must cover every itemMode value from 0 to 4.
                return 5;
            }
        });

        // Every data change saves the goods count to preferences and reports it to shopCarChange.
        // The header rows (itemMode 1 and 3) are not counted.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int count = 0;
                for (ShoppingListEntity.ShopEntity item : adapter._getListsData()) {
                    if (item.itemMode != 1 && item.itemMode != 3) {
                        count++;
                    }
                }
                PreferenceManager.putInt(PreferenceManager.PreKey.i购物车商品数, count);
                if (shopCarChange != null) {
                    shopCarChange.numChange(String.valueOf(count));
                }
                super.onChanged();
            }
        });
    }

    private void increase(ShoppingListEntity.ShopEntity en, TextView countTv, TextView rowPriceTv) {
        // Sends the incremented count; the row changes only when updateData's listener runs.
        updateData._loadData(en.rec_id, getSelectRecIds(3, -1), en.goods_number + 1, en, countTv, rowPriceTv);
    }

    private void decrease(ShoppingListEntity.ShopEntity en, TextView countTv, TextView rowPriceTv) {
        // The minus button does nothing at a count of 1, so the quantity never drops below 1
        // through it.
        if (en.goods_number > 1) {
            updateData._loadData(en.rec_id, getSelectRecIds(3, -1), en.goods_number - 1, en, countTv, rowPriceTv);
        }
    }

    private void deleteShop(final ShoppingListEntity.ShopEntity en, View rootView) {
        // Mode 2 sends the checked ids without the row being deleted, so the returned total no
        // longer includes that row.
        deleteData._loadData(en.rec_id, en, getSelectRecIds(2, en.rec_id), rootView);
    }

    @OnClick({
            R.id.layout_checkbox_all,
            R.id.tv_goBuy,
            R.id.tv_delete_select,
            R.id.tv_go,
            R.id.tv_move_collect,
            R.id.tv_titleBar_right,
            R.id.iv_close
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Manage mode can be toggled only once the cart has loaded data. Entering it clears
            // selectSets, so each session starts with nothing ticked; leaving it brings the
            // checkout bar back.
            case R.id.tv_titleBar_right:
                if (loadInitData._hasCache()) {
                    if (managerLayout.getVisibility() == View.VISIBLE) {
                        managerLayout.setVisibility(View.GONE);
                        titleBarRightTv.setText("管理");
                        isManager = false;
                        bottomBar.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        isManager = true;
                        selectSets.clear();
                        managerLayout.setVisibility(View.VISIBLE);
                        titleBarRightTv.setText("完成");
                        bottomBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.iv_close:
                // Together with isFirstCloseRed going false, this keeps the floating ad hidden
                // after later reloads.
                redLayout.setVisibility(View.GONE);
                isFirstCloseRed = false;
                break;
            case R.id.tv_move_collect:
                if (selectSets.size() == 0) {
                    _showToast("请选择商品");
                } else {
                    // Joins goods_id values from selectSets with commas and then drops the leading
                    // comma; ids 8 and 15 give "8,15" or "15,8", depending on the set's iteration
                    // order.
                    StringBuffer ids = new StringBuffer();
                    Iterator<ShoppingListEntity.ShopEntity> it = selectSets.iterator();
                    while (it.hasNext()) {
                        ShoppingListEntity.ShopEntity item = it.next();
                        ids.append("," + item.goods_id);
                    }
                    if (ids.length() > 0) {
                        ids.deleteCharAt(0);
                    }
                    collectData._loadData(ids.toString());
                }
                break;

            case R.id.tv_delete_select:
                if (selectSets.size() == 0) {
                    _showToast("请选择商品");
                } else {
                    StringBuffer sb = new StringBuffer();
                    Iterator<ShoppingListEntity.ShopEntity> it = selectSets.iterator();
                    while (it.hasNext()) {
                        ShoppingListEntity.ShopEntity item = it.next();
                        sb.append("," + item.rec_id);
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(0);
                    }
                    // Mode 4 sends the checked ids that stay in the cart after this deletion.
                    deleteAllData._loadData(sb.toString(), getSelectRecIds(4, -1));
                }

                break;
            case R.id.tv_go:
                // Inside MainActivity, it switches the host to its home page; elsewhere it starts
                // MainActivity.
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.getDesktopFragment().goHomePage();
                } else {
                    startActivity(new Intent(v.getContext(), MainActivity.class));
                }
                break;
            case R.id.layout_checkbox_all:
                // The box's current state decides the request. Checked means cancel everything
                // with an empty id list; unchecked means check every unexpired row (mode 1).
                // updateStatus then sets the box from the reply.
                if (allSelectChk.isChecked()) {
                    selectData._loadData("cancel", "");
                } else {
                    selectData._loadData("check", getSelectRecIds(1, -1));
                }
                break;
            case R.id.tv_goBuy:
                StatService.onEvent(v.getContext(), "shopToPay", "购物车-去结算");
                ArrayList<ShoppingListEntity.ShopEntity> selectedList = new ArrayList<>();
                // Collects the checked rows whose is_expiry is 1, in list order.
                for (int i = 0; i < adapter._getListsData().size(); i++) {
                    ShoppingListEntity.ShopEntity item = adapter.getItem(i);
                    if (item.is_expiry == 1 && item.isCheck) {
                        selectedList.add(item);
                    }
                }

                Bundle bundle = new Bundle();
                // payPrice is the total from the last updateStatus.
                bundle.putDouble("extra_double", payPrice);
                bundle.putSerializable("extra_Serializable", selectedList);
                startActivityForFragmentForResult(OrderFragment.class, bundle, REQUEST_GOSHOP_ID);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a RESULT_OK return from the order page reloads the cart.
            case REQUEST_GOSHOP_ID:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                break;
        }
    }

    @Override
    public void onReturn(View v) {
        super.onReturn(v);
        StatService.onEvent(v.getContext(), "shopToReturn", "购物车-返回");
    }

    @Override
    public String getSelectRecIds(int mode, int selectId) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < adapter._getListsData().size(); i++) {
            ShoppingListEntity.ShopEntity item = adapter.getItem(i);
            if (item.is_expiry == 1) {
                switch (mode) {
                    case 0:
                        if (item.rec_id == selectId) {
                            if (!item.isCheck) {
                                sb.append("," + item.rec_id);
                            }
                        } else if (item.isCheck) {
                            sb.append("," + item.rec_id);
                        }
                        break;
                    case 1:
                        sb.append("," + item.rec_id);
                        break;
                    case 2:
                        if (item.isCheck) {
                            if (item.rec_id != selectId) {
                                sb.append("," + item.rec_id);
                            }
                        }
                        break;
                    case 3:
                        if (item.isCheck) {
                            sb.append("," + item.rec_id);
                        }
                        break;
                    case 4:
                        if (item.isCheck && !selectSets.contains(item)) {
                            sb.append("," + item.rec_id);
                        }
                        break;
                }
            }
        }

        // Drops the leading comma that each append adds; a result with no ids stays empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }

        return sb.toString();
    }

    /**
     * Applies a server selection to the rows. An unexpired row is checked only when its rec_id
     * appears in getRecIds, compared as strings, and an empty id list unchecks every row. Other
     * modes' counters and labels follow from that list.
     */
    private void updateStatus(SelectGoodsPriceInterface en) {
        List<String> recIds = en.getRecIds();
        int validCount = 0;
        for (int i = 0; i < adapter._getListsData().size(); i++) {
            ShoppingListEntity.ShopEntity item = adapter.getItem(i);
            if (item.is_expiry == 1) {
                validCount++;
                if (!_Lists.isEmpty(recIds)) {
                    if (recIds.contains("" + item.rec_id)) {
                        item.isCheck = true;
                    } else {
                        item.isCheck = false;
                    }
                } else {
                    item.isCheck = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Select-all is shown as checked when every unexpired row is checked (headers and
        // expired rows are not counted).
        allSelectChk.setChecked(_Lists.size(recIds) == validCount);

        int selectCount = _Lists.size(en.getRecIds());
        // With no selection, checkout is disabled and 0.00 is shown. Otherwise the button shows
        // the count, for example 去结算(3), along with the total from the reply.
        if (selectCount == 0) {
            goBuyTv.setEnabled(false);
            goBuyTv.setText("去结算");
            priceTv.setText(String.format("%.2f", 0d));
            payPrice = 0d;
        } else {
            goBuyTv.setText("去结算(" + selectCount + ")");
            goBuyTv.setEnabled(true);
            priceTv.setText(String.format("%.2f", en.getPayTotalPrice()));
            payPrice = en.getPayTotalPrice();
        }
    }

    /**
     * True while no page-start event is open, so onPageStart and onPageEnd always alternate.
     */
    boolean isPageEnd = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() instanceof MainActivity) {
            if (!hidden) {
                if (isPageEnd) {
                    StatService.onPageStart(getActivity(), getClass().getSimpleName());
                    isPageEnd = false;
                }
            } else {
                if (!isPageEnd) {
                    StatService.onPageEnd(getActivity(), getClass().getSimpleName());
                    isPageEnd = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while visible starts the span, unless onHiddenChanged has already started it.
        if (isPageEnd && !isHidden()) {
            if (getActivity() instanceof MainActivity) {
                StatService.onPageStart(getActivity(), getClass().getSimpleName());
                isPageEnd = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes any open span, so each start gets exactly one end.
        if (!isPageEnd) {
            if (getActivity() instanceof MainActivity) {
                StatService.onPageEnd(getActivity(), getClass().getSimpleName());
                isPageEnd = true;
            }
        }
    }
}
