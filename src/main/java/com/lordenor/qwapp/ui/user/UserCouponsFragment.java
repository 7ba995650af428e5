/*
 * Shows the user's coupon list and lets the user redeem a coupon code. onCreateView creates two
 * requests. The list request uses a LoadingHelper that manages contentView and fills a
 * CouponAdapter. The exchange request is fired from the exchange button and prepends the redeemed
 * coupon to that adapter. The list load starts at the end of onCreateView, and a redeem can only
 * update the list once the adapter exists, that is, after the list has loaded.
 */
package com.lordenor.qwapp.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.CouponAdapter;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.CouponsEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Lists;
import com.zhusx.core.utils._Uris;

import java.util.List;

public class UserCouponsFragment extends _BaseFragment {


    @BindView(R.id.edit_code)
    public EditText textEdt;
    @BindView(R.id.layout_content)
    public View contentView;
    private LoadData<CouponsEntity> exchange;
    private LoadData<List<CouponsEntity>> loadData;

    @BindView(R.id.listView)
    public ListView listview;
    /**
     * Null until the first list load completes; both the list callback and the redeem callback
     * depend on that.
     */
    private _BaseAdapter<CouponsEntity> adapter;
    @BindView(com.solvotra.ha.R.id.tv_more)
    TextView historyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_usercoupons, container, false);
        ButterKnife.bind(this, rootView);
        loadData = new LoadData<>(LoadData.Api.我的优惠券, this);
        loadData._setOnLoadingListener(new LoadingHelper<List<CouponsEntity>>(contentView, loadData) {
            @Override
            public void onLoadComplete(LoadData.Api mApi, HttpRequest<Object> request, HttpResult<List<CouponsEntity>> t) {
                if (!_Lists.isEmpty(t.getData())) {
                    ((ViewGroup) historyTv.getParent()).removeView(historyTv);
                    historyTv.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                    // Added before setAdapter below, which older ListView versions require for
                    // footers.
                    listview.addFooterView(historyTv);
                }
                // The adapter is assigned before handing off to super.onLoadComplete, so from this
                // point on it is non-null for __onComplete and for the exchange callback.
                listview.setAdapter(adapter = new CouponAdapter(CouponAdapter.TYPE_USER_CENTER));
                super.onLoadComplete(mApi, request, t);
            }

            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<List<CouponsEntity>> result) {
                // Fills the adapter with the result even when it is empty. For an empty or null
                // list it then shows the empty layout with its image.
                adapter._setItemToUpdate(result.getData());
                if (_Lists.isEmpty(result.getData())) {
                    View emptyView = rootView.findViewById(R.id.layout_empty);
                    listview.setEmptyView(emptyView);
                    SimpleImageView imageView = (SimpleImageView) emptyView.findViewById(R.id.iv_empty);
                    // Passing the image's old controller lets Fresco reuse it, and autoplay starts
                    // the drawable if it is animated.
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(_Uris.fromResource(getActivity(), R.drawable.empty_coupon))
                            .setOldController(imageView.getController())
                            .setAutoPlayAnimations(true)
                            .build();
                    imageView.setController(draweeController);
                }
            }
        });

        exchange = new LoadData<>(LoadData.Api.兑换优惠劵, this);
        exchange._setOnLoadingListener(new SimpleLoadListener<CouponsEntity>() {

            @Override
            public void onLoadComplete(LoadData.Api mApi, HttpRequest<Object> request, HttpResult<CouponsEntity> t) {
                super.onLoadComplete(mApi, request, t);
                _showToastForBig(CustomToast.ToastStyle.Success, t.getMessage());
                // The coupon is inserted at the top and the input cleared only when the returned
                // status is 1 and the list has loaded; otherwise only the toast is shown.
                if (t.getData().status == 1 && adapter != null) {
                    adapter._addItemToUpdate(0, t.getData());
                    textEdt.getText().clear();
                }
            }

            @Override
            public void onLoadError(LoadData.Api mApi, HttpRequest<Object> request, HttpResult<CouponsEntity> t, boolean isApiError, String errorMessage) {
                _showToastForBig(CustomToast.ToastStyle.Warn, errorMessage);
            }
        });
        loadData._loadData();
        return rootView;
    }

    @OnClick({com.solvotra.ha.R.id.tv_more, R.id.tv_exchange})
    public void onClick(final View v) {
        switch (v.getId()) {
            case com.solvotra.ha.R.id.tv_more:
                startActivityForFragment(CouponHistoryFragment.class, null);
                break;
            case R.id.tv_exchange:

                // Hides the keyboard 100 ms later, using the button's window token. This is posted
                // before the empty check, so it happens even when no code was entered.
                v.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }, 100);

                String couponCode = textEdt.getText().toString();
                if (TextUtils.isEmpty(couponCode)) {
                    _showToast("请输入优惠码！");
                    return;
                }
                // An empty code sends nothing; otherwise the code is sent with a null second
                // argument.
                exchange._loadData(couponCode, null);
                break;
        }
    }
}
