/*
 * Supplies the app's pages by overriding DefaultAppUI. The home page is always a QuWangHomePage.
 * The user center, the cart page and the login fragment class depend on the boolean preference
 * b是否启动线上地址: when it is true, the parent's versions are returned, and otherwise the QuWang
 * variants are.
 */
package ha;

import com.lordenor.qwapp.AppManage.DefaultAppUI;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.home.HomeBaseFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment;

import ha.ui.QuWangBuyCarPage;
import ha.ui.QuWangHomePage;
import ha.ui.QuWangLoginFragment;
import ha.ui.QuWangUserCenterPage;

public class AppUIImpl extends DefaultAppUI {


    public AppUIImpl() {
    }

    @Override
    public HomeBaseFragment getHomePage() {
        return new QuWangHomePage();
    }

    @Override
    public UserCenterFragment getUserCenterPage() {
        // The flag is read with a default of false, so when the preference is absent the QuWang
        // page is returned.
        return PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false) ? super.getUserCenterPage() : new QuWangUserCenterPage();
    }

    @Override
    public ShoppingCarFragment getBuyCarPage() {
        return PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false) ? super.getBuyCarPage() : new QuWangBuyCarPage();
    }

    @Override
    public Class getClassForLoginFragment() {
        return PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false) ? super.getClassForLoginFragment() : QuWangLoginFragment.class;
    }
}
