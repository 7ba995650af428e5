/*
 * Callbacks through which DeskPresenter reports device data, user info, cart count, feature
 * switches, template loading and progress to the desktop screen.
 */
package com.lordenor.qwapp.ui.home.model;

import com.lordenor.qwapp.entity.UserInfoEntity;

public interface DeskTopView {
    void getDeviceDataError();

    void getDeviceDataSuccess(UserInfoEntity data);

    void updateCarNumber(int number);

    void setQuingVisibility(boolean visible);

    void isUserLogin(boolean flag);

    void setAppRecommend(boolean show);

    void getTemplateSuccess();

    void getTemplateError();

    void showProgress();

    void hideProgress();
}
