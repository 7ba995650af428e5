/*
 * Creates one shared object that hands every IAppUI call to an implementation it picks by
 * reflection when first created. The constructor builds a class name, loads that class and
 * instantiates it. When the class cannot be found, DefaultAppUI supplies the pages. Each getter
 * then simply forwards to that chosen object.
 */
package com.lordenor.qwapp.AppManage;

import android.support.v4.app.Fragment;

import com.lordenor.qwapp.ui.home.HomeBaseFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment;

public class AppUIManage implements IAppUI{
    private static AppUIManage appUIManage;

    private IAppUI iAppUI;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AppUIManage getInstance(){
        if (appUIManage == null)
            appUIManage = new AppUIManage();
        return appUIManage;
    }

    private AppUIManage() {
        // Splitting at the underscore keeps the part before it, so appName is "ha" and className
        // becomes "ha.AppUIImpl".
        String appName = "ha_quwang".split("_")[0];
        String className = appName + ".AppUIImpl";
        try {
            Class<? extends IAppUI> uiClass = (Class<? extends IAppUI>) Class.forName(className);
            // newInstance calls the loaded class's no-argument constructor.
            iAppUI = uiClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Reached only when no class of that name exists, so the app still gets pages.
            iAppUI = new DefaultAppUI();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HomeBaseFragment getHomePage() {
        // Each getter delegates, so the page returned depends on which implementation the
        // constructor loaded.
        return iAppUI.getHomePage();
    }

    @Override
    public Fragment getCategoryPage() {
        return iAppUI.getCategoryPage();
    }

    @Override
    public UserCenterFragment getUserCenterPage() {
        return iAppUI.getUserCenterPage();
    }

    @Override
    public Fragment getGoodsListPage() {
        return iAppUI.getGoodsListPage();
    }

    @Override
    public Fragment getCommunicationPage() {
        return iAppUI.getCommunicationPage();
    }

    @Override
    public ShoppingCarFragment getBuyCarPage() {
        return iAppUI.getBuyCarPage();
    }

    @Override
    public Class getClassForLoginFragment() {
        return iAppUI.getClassForLoginFragment();
    }
}
