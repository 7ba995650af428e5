package com.lordenor.qwapp.ui.home.presenter;

import android.support.v4.app.FragmentActivity;

import com.lordenor.qwapp.entity.TokenBaseEntity;
import com.lordenor.qwapp.ui.home.model.DeskTopView;

public class DeskPresenter {
    // [skeleton: start]

    public void attachView(DeskTopView view) {
    }

    public void detachView() {
    }

    public void initShopCar() {
    }

    public void onDeviceDataSuccess(TokenBaseEntity data) {
    }

    public void getDeviceData(FragmentActivity activity) {
    }

    public void updateUserInfo(FragmentActivity activity) {
    }
}
