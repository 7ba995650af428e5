package com.lordenor.qwapp.ui.shopping.view;

import com.lordenor.qwapp.entity.GoodsPropertyEntity;

/**
 * The page that shows a goods' parameters (GoodsDetailSecondPresenter answers it).
 */
public interface GoodsPropertyView {
    void onGoodsPropertySuccess(GoodsPropertyEntity entity);

    void onGoodsPropertyError();

    void showProgress();

    void hideProgress();
}
