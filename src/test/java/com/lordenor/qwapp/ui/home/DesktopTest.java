/*
 * Tests the main activity, its desktop fragment with the bottom tabs, and the link router in
 * HomeEntity, each against the server data kept in host.server.store. Each test edits that store
 * or the preferences before launching. toMain goes through the splash into MainActivity, while
 * openMain launches MainActivity directly with config cleared. The static helpers read back which
 * fragment a container holds and the cart badge, and the assertions compare these with
 * preferences, started intents and the requests the server received.
 */
package com.lordenor.qwapp.ui.home;

import static com.lordenor.qwapp.ui.home.SplashTest.toMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordenor.qwapp.AppApplication;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.PreferenceManager.PreKey;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.WebActivity;
import com.lordenor.qwapp.ui.bbs.BBSChooseSexFragment;
import com.lordenor.qwapp.ui.bbs.BBSHomeFragment;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHome5Fragment;
import com.lordenor.qwapp.ui.community.fragment.DailyHomeFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import ha.ui.QuWangBuyCarPage;
import ha.ui.QuWangLoginFragment;
import ha.ui.QuWangUserCenterPage;

/**
 * JA.12–JA.22: the main window, its bottom tabs, the desktop presenter, the page factory, the
 * template store and the link router.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    /**
     * Made new before each test and stopped after it.
     */
    Host host;

    @Before
    public void start() {
        host = new Host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The tab page shown in the desktop. */
    static Fragment shown(MainActivity main) {
        // The tab pages share the homepage container and all but one are hidden, so the first
        // unhidden one there is the current tab; null when none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.rl_homepage_content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    static Fragment in(MainActivity main, int container) {
        // Returns the first fragment in the given container whether hidden or not, or null when
        // there is none; used for the channel page, which loads out of sight.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == container) {
                return f;
            }
        }
        return null;
    }

    static TextView badge(DesktopFragment desk) {
        // The badge is taken as the second child of the cart tab's parent, so this depends on that
        // layout order.
        return (TextView) ((ViewGroup) desk.shopCarTabTv.getParent()).getChildAt(1);
    }

    /** The main window opened by an Intent in a process the splash did not run in (no config). */
    MainActivity openMain(Intent intent) {
        AppApplication.config = null;
        // setClass points the caller's intent at MainActivity while keeping its extras and flags.
        return host.launch(MainActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void extraIntegerPicksTheTab() { // JA.12
        // extra_Integer 4 maps to the user-centre tab: its tab view is selected instead of home
        // and its page is the one shown.
        MainActivity main = openMain(new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("extra_Integer", 4));
        assertTrue(main.getDesktopFragment().userCenterTabTv.isSelected());
        assertFalse(main.getDesktopFragment().homeTabTv.isSelected());
        assertTrue(shown(main) instanceof UserCenterFragment);
    }

    @Test
    public void configHidesTabsAndGivesTheCartBadge() { // JA.13
        // base_data is edited before toMain so the desktop reads these values: category_hidden 1
        // hides the category tab and carts_count 3 sets the badge text.
        JSONObject base = host.server.store.obj("config").getJSONObject("base_data");
        base.put("category_hidden", 1);
        base.put("carts_count", 3);
        // The channel name is set as well; with it the forum tab is expected to be gone too.
        Canstants.CHANNEL_NAME = "zapp-xiaomi";
        DesktopFragment desk = toMain(host).getDesktopFragment();
        assertEquals(View.GONE, desk.categoryTabTv.getVisibility());
        assertEquals(View.GONE, desk.bbsTv.getVisibility());
        assertEquals("3", badge(desk).getText().toString());
        assertTrue(badge(desk).isShown());
    }

    @Test
    public void eachTabShowsItsPageMadeOnce() { // JA.14, JA.20 (online), JA.19 (no channel)
        // Category template 5 and user template 1 choose which page classes the factory makes; the
        // table pairs each tab id with the class it must show.
        host.server.store.obj("template").put("category_template_id", 5);
        host.server.store.obj("template").put("users_template_id", 1);
        MainActivity main = toMain(host);
        DesktopFragment desk = main.getDesktopFragment();
        Fragment home = shown(main);
        assertTrue(home instanceof HomePageSelectorFragment);
        assertTrue(desk.homeTabTv.isSelected());
        Object[][] tabs = {{R.id.tabSpec_cat, CategoryHome5Fragment.class}, {R.id.tabSpec_community, DailyHomeFragment.class},
                {R.id.tabSpec_bbs, BBSHomeFragment.class}, {R.id.tabSpec_car, ShoppingCarFragment.class},
                {R.id.tabSpec_user, UserCenterFragment1.class}};
        // Each tap must show the expected class, select its own tab view and move the selection
        // off the home tab.
        for (Object[] tab : tabs) {
            host.tap((Integer) tab[0]);
            assertSame(tab[1], shown(main).getClass());
            assertTrue(host.find((Integer) tab[0]).isSelected());
            assertFalse(desk.homeTabTv.isSelected());
        }
        host.tap(R.id.tabSpec_home);
        // assertSame, not a class check: returning to home shows the very same instance, so tab
        // pages are made once and then hidden and shown.
        assertSame(home, shown(main));
        // JA.19: no install channel yet: the channel page loads unseen
        Fragment html = in(main, R.id.ll_container_html);
        assertTrue(html instanceof HtmlFragment);
        // With no channel stored, the channel page is an HtmlFragment in its own container with
        // the help URL as extra_id.
        assertEquals("https://api.example/help/get_app_source", html.getArguments().getString("extra_id"));
    }

    @Test
    public void reviewModeTakesTheFlavourPages() { // JA.20 (status ≠ 1)
        // A config status other than 1 turns the online flag off in preferences and switches the
        // cart, user and login classes to the ha.ui pages.
        host.server.store.obj("config").put("status", 0);
        MainActivity main = toMain(host);
        assertFalse(PreferenceManager.getBoolean(PreKey.b是否启动线上地址, true));
        host.tap(R.id.tabSpec_car);
        assertSame(QuWangBuyCarPage.class, shown(main).getClass());
        host.tap(R.id.tabSpec_user);
        assertSame(QuWangUserCenterPage.class, shown(main).getClass());
        assertSame(QuWangLoginFragment.class, AppUIManage.getInstance().getClassForLoginFragment());
    }

    @Test
    public void homeStateBroadcastRelabelsTheHomeTabAndReTapScrollsRnHomeToTop() { // JA.15, JA.14
        // sites_template_id 0 places the React Native home, which is the page the re-tap scrolls.
        host.server.store.obj("template").put("sites_template_id", 0);
        MainActivity main = toMain(host);
        DesktopFragment desk = main.getDesktopFragment();
        // settle lets the local broadcast be delivered before the relabelled home tab is read.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.solvotra.home.state").putExtra("state", 1));
        host.settle();
        assertEquals("顶部", desk.homeTabTv.getText().toString());
        // Tapping home while relabelled restores the label and sends RNHOME_SCROLL_TOP; the loop
        // scans every JS call the React context recorded for that event name.
        host.tap(R.id.tabSpec_home);
        assertEquals("首页", desk.homeTabTv.getText().toString());
        boolean emitted = false;
        for (Object[] call : ((AppApplication) main.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().jsCalls) {
            emitted |= Arrays.asList(call).contains("RNHOME_SCROLL_TOP");
        }
        assertTrue(emitted);
    }

    @Test
    public void deviceDataGivesBadgeUserAndTemplateIcons() { // JA.16, JA.21
        host.server.store.obj("template").put("sites_template_id", 5);
        // Three cart rows, two of them for user 1001, so logging in as 1001 must give a badge of
        // 2: the count is that user's, not the whole cart's.
        host.server.store.list("cart").add(JSON.parseObject("{\"rec_id\":\"1\",\"user\":\"1001\"}"));
        host.server.store.list("cart").add(JSON.parseObject("{\"rec_id\":\"2\",\"user\":\"1001\"}"));
        host.server.store.list("cart").add(JSON.parseObject("{\"rec_id\":\"3\",\"user\":\"1002\"}"));
        // The token is set before launch so the device data request carries the login.
        UserManager.getInstance().setToken(host.server.loginToken("1001"));
        MainActivity main = openMain(new Intent());
        DesktopFragment desk = main.getDesktopFragment();
        assertEquals("2", badge(desk).getText().toString());
        assertEquals("小明", UserManager.getInstance().getUserInfo().info.other_name); // refreshed for is_login 1
        assertEquals("kefu_wx01", PreferenceManager.getString(PreKey.s微信小号, null));
        assertEquals(View.VISIBLE, desk.bbsTv.getVisibility()); // channel_show 1
        // template 5 takes the icons of template 3
        assertEquals(R.drawable.desktop_home_selector_3, shadowOf(desk.homeTabTv.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.drawable.desktop_user_selector_3, shadowOf(desk.userCenterTabTv.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void deviceDataErrorFallsBackToTheCachedUser() throws Exception { // JA.16
        // The user is saved first so a copy exists outside memory; the singleton field is then
        // cleared by reflection so getInstance builds a new manager that must find that copy.
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject(host.server.store.user("1001").toJSONString(), UserInfoEntity.class));
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a new process: nothing in memory
        host.server.store.obj("config").remove("base_data"); // the server fails the device data
        // With base_data gone the device data call fails, and the user id must still come back as
        // 1001 from the saved copy.
        openMain(new Intent());
        assertEquals("1001", UserManager.getInstance().getUserInfo().info.user_id);
    }

    @Test
    public void resumeRereadsTheCartCount() { // JA.17
        MainActivity main = toMain(host);
        // The count changes in preferences while another screen covers the main window, so only a
        // reread on resume can show 5.
        PreferenceManager.putInt(PreKey.i购物车商品数, 5);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_Integer", 10086);
        main.startActivityForFragment(HtmlFragment.class, bundle);
        host.follow();
        // back must land on the same main window, which resumes and updates the badge.
        assertSame(main, host.back());
        assertEquals("5", badge(main.getDesktopFragment()).getText().toString());
    }

    @Test
    public void aSexChoiceResultOpensTheForumTab() { // JA.18, JI.12: the community without a forum sex
        // User 1002 has no forum sex, so opening with extra_Integer 2 first starts the sex-choice
        // screen in CommonActivity.
        UserManager.getInstance().setToken(host.server.loginToken("1002"));
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject(host.server.store.user("1002").toJSONString(), UserInfoEntity.class));
        MainActivity main = openMain(new Intent().putExtra("extra_Integer", 2));
        assertTrue(host.follow() instanceof CommonActivity);
        host.tap(R.id.tv_woman);
        host.tap(R.id.tv_submit);
        // Submitting returns to the same main window, which then selects the forum tab and shows
        // its page.
        assertSame(main, host.follow());
        assertTrue(main.getDesktopFragment().bbsTv.isSelected());
        assertTrue(shown(main) instanceof BBSHomeFragment);
    }

    @Test
    public void aClipboardChannelIsKept() { // JA.19
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "{\"hj_channel\":\"hj-abc\"}"));
        // The clipboard holds a JSON object with hj_channel before start; the value is stored as
        // the install channel, so the channel page is never placed.
        MainActivity main = toMain(host);
        assertEquals("hj-abc", PreferenceManager.getString(PreKey.s安装渠道, null));
        assertNull(in(main, R.id.ll_container_html));
    }

    @Test
    public void linkRouterOpensEachTypesScreenAndCountsAdHits() { // JA.22
        MainActivity main = toMain(host);
        // An item with position_id and ad_id reports an ad hit when routed; settle lets that
        // request reach the server.
        HomeEntity.HomeItem item = new HomeEntity.HomeItem();
        item.type = 9;
        item.link_url = "12";
        item.main_title = "新品上市";
        item.position_id = 801;
        item.ad_id = "80102";
        HomeEntity.gotoActivity(item, main);
        host.settle();
        assertEquals("80102", host.server.received("/statistics/ad").get(0).param("ad_id"));
        // Type 9 opens the goods list in CommonActivity with link_url as extra_id, the title as
        // extra_String and the type as adType.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertSame(GoodsListContainerFragment.class, list.getSerializableExtra("fragment"));
        assertEquals("12", list.getStringExtra("extra_id"));
        assertEquals("新品上市", list.getStringExtra("extra_String"));
        assertEquals(9, list.getIntExtra("adType", 0));

        // This overload takes type, link, title, context and then an id, which the topic screen
        // gets as extra_String.
        HomeEntity.gotoActivity(6, "31", "专题", main, "88", 0, null);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertSame(TopicWebFragment.class, topic.getSerializableExtra("fragment"));
        assertEquals("88", topic.getStringExtra("extra_String"));
        // Type 13 opens the in-app WebActivity with the URL, while type 3 hands the URL to an
        // ACTION_VIEW intent.
        HomeEntity.gotoActivity(13, "http://127.0.0.1/page", main);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra("extra_String"));
        HomeEntity.gotoActivity(3, "http://127.0.0.1/out", main);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        HomeEntity.gotoActivity(2, "x", main); // no such type: nothing opens
        assertNull(shadowOf(main).getNextStartedActivity());
        // Only the item-based call sent a statistics request; the shorter overloads report no ad
        // hit.
        assertEquals(1, host.server.received("/statistics/ad").size());
    }
}
