/*
 * Fetches two parts of a goods detail page, its images and its parameters, each through its own
 * GoodsDetailService call keyed by the bundle's "extra_id". Progress, success and error are
 * reported to the attached view. attachView must come first, because both loaders return at once
 * while no view is attached. Each subscription goes into one CompositeSubscription that detachView
 * clears, and every callback checks its view field again before using it.
 */
package com.lordenor.qwapp.ui.shopping.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lordenor.qwapp.api.GoodsDetailService;
import com.lordenor.qwapp.base.BaseModel;
import com.lordenor.qwapp.entity.GoodsImageVideoEntity;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;
import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.ui.shopping.view.GoodsImagesView;
import com.lordenor.qwapp.ui.shopping.view.GoodsPropertyView;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the images and the parameters of the goods whose id is the page's "extra_id" and hands
 * them to the attached page. Nothing reaches the page after detachView.
 */
public class GoodsDetailSecondPresenter {

    private GoodsImagesView imagesView;
    private GoodsPropertyView propertyView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * V must implement both view interfaces, so one object fills both fields; it is stored twice
     * so each loader can check its own field.
     */
    public <V extends GoodsImagesView & GoodsPropertyView> void attachView(V view) {
        imagesView = view;
        propertyView = view;
    }

    public void detachView() {
        // clear() unsubscribes the pending requests but keeps the CompositeSubscription usable for
        // later adds, which unsubscribe() would not.
        subscriptions.clear();
        imagesView = null;
        propertyView = null;
    }

    public void getImagesData(Context context, Bundle bundle) {
        if (imagesView == null) return;
        imagesView.showProgress();
        subscriptions.add(BaseModel.toSubscribe(RetrofitUtil.createApi(context, GoodsDetailService.class)
                .getGoodsImages(bundle.getString("extra_id")), new BaseSubscriber<HttpResult<GoodsImageVideoEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view is read again here because detachView may have cleared it while the
                // request was running.
                if (imagesView != null) {
                    imagesView.hideProgress();
                    imagesView.onGoodsImagesError();
                }
            }

            @Override
            public void onNext(HttpResult<GoodsImageVideoEntity> result) {
                if (imagesView == null) return;
                imagesView.hideProgress();
                // Images count as a success only with code 200 and non-null data; for example,
                // code 200 with null data shows the error state.
                if (result.code == 200 && result.data != null) {
                    imagesView.onGoodsImagesSuccess(result.data);
                } else {
                    imagesView.onGoodsImagesError();
                }
            }
        }));
    }

    public void getGoodsPropertyData(Context context, Bundle bundle) {
        if (propertyView == null) return;
        propertyView.showProgress();
        subscriptions.add(BaseModel.toSubscribe(RetrofitUtil.createApi(context, GoodsDetailService.class)
                .getGoodsProperty(bundle.getString("extra_id")), new BaseSubscriber<HttpResult<GoodsPropertyEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (propertyView != null) {
                    propertyView.hideProgress();
                    propertyView.onGoodsPropertyError();
                }
            }

            @Override
            public void onNext(HttpResult<GoodsPropertyEntity> result) {
                if (propertyView == null) return;
                propertyView.hideProgress();
                // Unlike the images, the parameters need only code 200, so null data is passed on
                // to onGoodsPropertySuccess.
                if (result.code == 200) {
                    propertyView.onGoodsPropertySuccess(result.data);
                } else {
                    propertyView.onGoodsPropertyError();
                }
            }
        }));
    }
}
