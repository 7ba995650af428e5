package com.lordenor.qwapp.ui.shopping.view;

import com.lordenor.qwapp.entity.GoodsImageVideoEntity;

public interface GoodsImagesView {
    void onGoodsImagesSuccess(GoodsImageVideoEntity entity);

    void onGoodsImagesError();

    void showProgress();

    void hideProgress();
}
