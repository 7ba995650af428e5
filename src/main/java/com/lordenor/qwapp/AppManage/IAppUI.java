/*
 * Declares the page fragments an app UI supplies, with specific return types for the home, user
 * center and cart pages, and the login fragment as a Class.
 */
package com.lordenor.qwapp.AppManage;

import android.support.v4.app.Fragment;

import com.lordenor.qwapp.ui.home.HomeBaseFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment;

public interface IAppUI {
    HomeBaseFragment getHomePage();

    Fragment getCategoryPage();

    UserCenterFragment getUserCenterPage();

    Fragment getGoodsListPage();

    Fragment getCommunicationPage();

    ShoppingCarFragment getBuyCarPage();

    Class getClassForLoginFragment();
}
