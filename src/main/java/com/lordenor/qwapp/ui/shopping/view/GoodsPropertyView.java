package com.lordenor.qwapp.ui.shopping.view;

import com.lordenor.qwapp.entity.GoodsPropertyEntity;

public interface GoodsPropertyView {
    void onGoodsPropertySuccess(GoodsPropertyEntity entity);

    void onGoodsPropertyError();
}
