package com.lordenor.qwapp.ui.shopping.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lordenor.qwapp.ui.shopping.GoodsDetailSecondFragment;

public class GoodsDetailSecondPresenter {
    // [skeleton: goods]

    public void attachView(GoodsDetailSecondFragment view) {
    }

    public void detachView() {
    }

    public void getGoodsPropertyData(Context context, Bundle bundle) {
    }

    public void getImagesData(Context context, Bundle bundle) {
    }
}
