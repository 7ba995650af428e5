package ha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.home.HomePageSelectorFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.ShoppingCarTest;
import com.lordenor.qwapp.ui.user.UserInfoFragment;
import com.solvotra.ha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * JL.2–JL.4 the review home (site template 4, config status not 1) from the server's home data,
 * JL.5 the review user centre with ad position 801.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewHomeTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, false);
        host.server.store.obj("template").put("sites_template_id", 4);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The home tab's selector, as the tab opens it; returns the page it placed. */
    QuWangHomePage home() {
        FragmentActivity activity = (FragmentActivity) host.openFragment(HomePageSelectorFragment.class, null);
        Fragment selector = activity.getSupportFragmentManager().getFragments().get(0);
        return (QuWangHomePage) selector.getChildFragmentManager().findFragmentById(com.lordenor.qwapp.R.id.llayout_main);
    }

    Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void assertOpens(Class<?> fragment, String id) {
        Intent intent = opened();
        assertEquals(fragment, intent.getSerializableExtra("fragment"));
        assertEquals(id, intent.getStringExtra("extra_id"));
    }

    void click(View v) {
        v.performClick();
        host.settle();
    }

    @Test
    public void homeShowsBannerAndCategoryTabs() {
        QuWangHomePage page = home();
        ViewPager banner = (ViewPager) host.find(R.id.viewPager1);
        assertEquals(3, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        assertOpens(GoodsDetailRootFragemet.class, "3001");
        assertEquals(1, host.server.received("/statistics/ad").size()); // the ad's hit

        TabLayout tabs = (TabLayout) host.find(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("新品", tabs.getTabAt(1).getText().toString());

        // JL.4: the first tab's first ad is the long image, the others the grid
        View tab = page.getChildFragmentManager().getFragments().get(0).getView();
        click(tab.findViewById(R.id.iv_top_long_img));
        assertOpens(GoodsDetailRootFragemet.class, "3206");
        RecyclerView grid = tab.findViewById(R.id.rv_tj);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(host.texts().contains("精选香薰"));
        click(grid.getChildAt(0));
        assertOpens(GoodsDetailRootFragemet.class, "3207");
        // a tab of one ad shows neither
        assertNull(((RecyclerView) page.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_tj)).getAdapter());
    }

    @Test
    public void headerOpensSearchLoginOrUserAndCart() {
        home();
        host.tap(R.id.tv_search);
        assertEquals(SearchHomeFragment.class, opened().getSerializableExtra("fragment"));
        host.tap(R.id.iv_user_center);
        assertEquals(QuWangLoginFragment.class, opened().getSerializableExtra("fragment"));
        host.tap(R.id.iv_cart);
        assertEquals(QuWangBuyCarPage.class, opened().getSerializableExtra("fragment"));
        ShoppingCarTest.login(host, "1001");
        host.tap(R.id.iv_user_center);
        assertEquals(UserInfoFragment.class, opened().getSerializableExtra("fragment"));
        assertEquals(10004, shadowOf(host.current()).getNextStartedActivityForResult().requestCode & 0xffff); // a child fragment's code
    }

    @Test
    public void userCentreShowsGuestNameAndAds() {
        Class<?> page = AppUIManage.getInstance().getUserCenterPage().getClass();
        assertSame(QuWangUserCenterPage.class, page);
        host.openFragment(page, null);
        assertTrue(host.texts().contains("登陆 注册"));
        RecyclerView ads = (RecyclerView) host.find(R.id.rv_tj);
        assertEquals(2, ads.getAdapter().getItemCount()); // position 801
        click(ads.getChildAt(0));
        assertOpens(GoodsDetailRootFragemet.class, "2001");

        ShoppingCarTest.login(host, "1001");
        host.openFragment(page, null);
        assertTrue(host.texts().contains("小明"));
    }
}
