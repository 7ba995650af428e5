/*
 * Shows one package fetched by the id in extra_id: its name, a price line and one tappable row per
 * goods, each row opening that goods' detail screen. onViewCreated reads the arguments, starts the
 * 套餐详情 request and wires the add-to-cart button. The response goes to showPackage, which fills the
 * same root view that onViewCreated received. Each tap on the add-to-cart button makes its own
 * 加入购物车 request, after a login check.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 套餐: the package extra_id with its goods (tap → goods detail). With extra_boolean true (opened
 * from a goods) it can be put into the cart; from the cart it is only shown.
 */
public class GoodsPackageFragment extends _BaseFragment {

    /**
     * Set once from the arguments and used by both the detail load and the cart request.
     */
    private String packageId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_goods_package;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, so a fragment started without arguments fails with
        // a NullPointerException.
        packageId = getArguments().getString("extra_id");
        LoadData<GoodsDetailEntity.Package> loadData = new LoadData<>(LoadData.Api.套餐详情, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<GoodsDetailEntity.Package>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsDetailEntity.Package> result) {
                // Fills the view captured from onViewCreated rather than calling getView(), so the
                // response is drawn into that exact layout.
                showPackage(view, result.getData());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<GoodsDetailEntity.Package> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        loadData._loadData(packageId);

        View addCartView = view.findViewById(R.id.tv_addCar);
        // The button is hidden unless extra_boolean is true. A missing flag defaults to false, so
        // the package is then only shown.
        addCartView.setVisibility(getArguments().getBoolean("extra_boolean", false) ? View.VISIBLE : View.GONE);
        addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap only opens the login screen and returns; nothing here
                // retries the cart request afterwards.
                if (!_isUserLogin()) {
                    startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
                    return;
                }
                // A new LoadData with its own listener is built on every tap, so each toast
                // reports the message from that tap's response.
                LoadData<Object> cartData = new LoadData<>(LoadData.Api.加入购物车, GoodsPackageFragment.this);
                cartData._setOnLoadingListener(new SimpleLoadListener<Object>() {
                    @Override
                    public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Object> result) {
                        _showToastForBig(CustomToast.ToastStyle.Success, result.getMessage());
                    }

                    @Override
                    public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Object> result, boolean isApiError, String errorMessage) {
                        _showToast(errorMessage);
                    }
                });
                // Sends packageId followed by the fixed arguments and the "package_buy" string,
                // exactly as written.
                cartData._loadData(packageId, 1, null, null, null, "package_buy");
            }
        });
    }

    private void showPackage(View view, GoodsDetailEntity.Package pack) {
        ((TextView) view.findViewById(R.id.tv_package_name)).setText(pack.package_name);
        ((TextView) view.findViewById(R.id.tv_package_price)).setText("套餐价 ¥" + _toPrice(pack.package_price)
                + "  原价 ¥" + _toPrice(pack.package_goods_price) + "  省 ¥" + _toPrice(pack.package_discount));
        LinearLayout goodsLayout = (LinearLayout) view.findViewById(R.id.llayout_goods);
        // Clears earlier rows so a repeated load replaces the list instead of appending to it.
        goodsLayout.removeAllViews();
        // pack.goods_list must be non-null, or the loop throws. An empty list leaves the goods
        // area blank.
        for (final GoodsDetailEntity.Package.Goods goods : pack.goods_list) {
            // Inflated with the parent for its layout params but not attached; addView below
            // attaches the row once it is filled.
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_package_goods, goodsLayout, false);
            _displayFrescoImage(goods.goods_img, (SimpleImageView) item.findViewById(R.id.img_goods));
            ((TextView) item.findViewById(R.id.tv_goods_name)).setText(goods.goods_name);
            ((TextView) item.findViewById(R.id.tv_goods_price)).setText("¥" + _toPrice(goods.goods_price));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The final loop variable gives each row's listener its own goods_id, so each
                    // row opens the goods it shows.
                    bundle.putString("extra_id", goods.goods_id);
                    startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                }
            });
            goodsLayout.addView(item);
        }
    }
}
