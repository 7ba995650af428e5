/*
 * Supplies the default page set for the app. Most getters build a fresh fragment on each call. The
 * category page is built by TemplateManage. The user center fragment is chosen from the current
 * template's users_template_id together with a boolean preference. The login page is given as a
 * Class rather than an instance.
 */
package com.lordenor.qwapp.AppManage;

import android.support.v4.app.Fragment;

import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.ui.bbs.BBSHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.GoodsListHomeFragment;
import com.lordenor.qwapp.ui.home.HomeBaseFragment;
import com.lordenor.qwapp.ui.home.HomePageSelectorFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment2;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment3;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment4;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment5;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment6;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment7;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment8;
import com.lordenor.qwapp.ui.user.Check_UserCenterFragment9;
import com.lordenor.qwapp.ui.user.UserCenterFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment1;
import com.lordenor.qwapp.ui.user.UserLoginFragment;

public class DefaultAppUI implements IAppUI{

    @Override
    public HomeBaseFragment getHomePage() {
        // 主页；
        return new HomePageSelectorFragment();
    }

    @Override
    public Fragment getCategoryPage() {
        // The category fragment comes from TemplateManage rather than being constructed here, so
        // its type follows that manager's template.
        return TemplateManage.getInstance().createCategoryFragment();
    }

    @Override
    public UserCenterFragment getUserCenterPage() {
        // The template is fetched on every call, so a changed users_template_id takes effect the
        // next time this page is requested.
        TemplateEntity entity = TemplateManage.getInstance().getTemplate();
        UserCenterFragment fragment = null;
        // When the preference b是否启动线上地址 is false or unset, ids 3 to 10 map to
        // Check_UserCenterFragment2 through Check_UserCenterFragment9, one below the id; for
        // example, id 5 gives Check_UserCenterFragment4. Any other id, including 1 and 2, gives
        // the base UserCenterFragment.
        if (!PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false)) {
            switch (entity.users_template_id) {
                case 3:
                    fragment = new Check_UserCenterFragment2();
                    break;
                case 4:
                    fragment = new Check_UserCenterFragment3();
                    break;
                case 5:
                    fragment = new Check_UserCenterFragment4();
                    break;
                case 6:
                    fragment = new Check_UserCenterFragment5();
                    break;
                case 7:
                    fragment = new Check_UserCenterFragment6();
                    break;
                case 8:
                    fragment = new Check_UserCenterFragment7();
                    break;
                case 9:
                    fragment = new Check_UserCenterFragment8();
                    break;
                case 10:
                    fragment = new Check_UserCenterFragment9();
                    break;
                default:
                    fragment = new UserCenterFragment();
                    break;
            }
        } else {
            // With the preference true, only id 1 has its own fragment, UserCenterFragment1. Ids 3
            // to 10 fall to the base fragment on this branch.
            switch (entity.users_template_id) {
                case 1:
                    fragment = new UserCenterFragment1();
                    break;
                default:
                    fragment = new UserCenterFragment();
                    break;
            }
        }

        return fragment;
    }

    @Override
    public Fragment getGoodsListPage() {
        // A new fragment on every call, so two calls never share one instance.
        return new GoodsListHomeFragment();
    }

    @Override
    public Fragment getCommunicationPage() {
        return new BBSHomeFragment();
    }

    @Override
    public ShoppingCarFragment getBuyCarPage() {
        return new ShoppingCarFragment();
    }

    @Override
    public Class getClassForLoginFragment() {
        // Returns the class, not an instance, leaving creation of the login fragment to the
        // caller.
        return UserLoginFragment.class;
    }


}
