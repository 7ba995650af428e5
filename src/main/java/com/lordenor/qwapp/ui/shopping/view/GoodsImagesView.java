package com.lordenor.qwapp.ui.shopping.view;

import com.lordenor.qwapp.entity.GoodsImageVideoEntity;

/**
 * The page that shows a goods' detail images (GoodsDetailSecondPresenter answers it).
 */
public interface GoodsImagesView {
    void onGoodsImagesSuccess(GoodsImageVideoEntity entity);

    void onGoodsImagesError();

    void showProgress();

    void hideProgress();
}
