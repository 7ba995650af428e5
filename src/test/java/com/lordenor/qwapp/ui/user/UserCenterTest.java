/*
 * Covers the "me" tab, UserCenterFragment, and its variant subclasses, opened through the host as
 * a guest or after `login`. The tests seed the server store (users, forum messages, ads, order
 * counts) and then check the texts and views the page shows. They also check which page each entry
 * opens and with which extras, using `opened` from `UserTestBase`. Some tests call the fragment's
 * own methods or fields, such as `onUserLoginChange`, `onActivityResult`, `showRecommend` and
 * `circleView`, to reach states that no tap produces.
 */
package com.lordenor.qwapp.ui.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.bbs.BBSUserCenterFragment;
import com.lordenor.qwapp.ui.bbs.MessageCenterFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.IntegralShoppingFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import standin.StandInServer;

/** JG.1–JG.11: the "me" tab, its entries and its layout variants. */
public class UserCenterTest extends UserTestBase {

    /**
     * Opens the page through the host and returns the fragment cast to the requested type, so
     * tests can reach its fields.
     */
    private <F extends UserCenterFragment> F open(Class<F> page) {
        host.openFragment(page, null);
        return page();
    }

    /** JG.1: the server's user (counts, sign state, order badges, WeChat card, ad); a guest's greeting. */
    @Test
    public void showsTheServersUserOrTheGuestView() {
        open(UserCenterFragment.class);
        // A guest sees the guest greeting, VIP0 and the login entry, and no sign-in button.
        assertTrue(host.texts().containsAll(asList("游客,您好", "VIP0", "登录/注册")));
        assertFalse(host.find(R.id.btn_signIn).isShown());

        // The store's "wait_send" count is raised to 3 before the login, so an order badge must
        // read "3".
        host.server.store.user("1001").getJSONObject("order_info").put("wait_send", 3);
        login("1001");
        open(UserCenterFragment.class);
        assertTrue(host.texts().containsAll(asList("小明", "普通会员", "签　到", "2", "3", "微信号：kefu_wx01")));
        assertFalse(host.find(R.id.tv_loginIn).isShown());
        host.tap(R.id.iv_image); // the ad
        // Tapping the ad must open the goods detail whose "extra_id" is "101".
        assertEquals("101", opened(GoodsDetailRootFragemet.class).getString("extra_id"));
    }

    /** JG.1 / JI.13: 评论, 通知 and 获赞 count the forum's messages to the user, by type. */
    @Test
    public void forumCountsFollowTheMessages() {
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b显示趣ing, true);
        // Four messages to user 1001 with types 2, 2, 1 and 3 are added to the seeded ones; the
        // counts below are per type.
        for (int type : new int[]{2, 2, 1, 3}) {
            host.server.store.obj("bbs").getJSONArray("messages").add(StandInServer.obj("to_user_id", "1001", "type", type));
        }
        // A message to user 1002 must not be counted for 1001.
        host.server.store.obj("bbs").getJSONArray("messages").add(StandInServer.obj("to_user_id", "1002", "type", 1));
        login("1001");
        open(UserCenterFragment.class);
        assertEquals("1", text(R.id.tv_send));
        assertEquals("2", text(R.id.tv_follow)); // the seeded notice and this one
        assertEquals("2", text(R.id.tv_fen));
    }

    /** JG.1: 我的趣ing goes while the forum flag is off and comes back once it is on, logged in or out. */
    @Test
    public void theCircleEntryFollowsTheForumFlag() {
        UserCenterFragment page = open(UserCenterFragment.class); // a guest; the flag is off
        // With the flag off the circle entry is detached from its parent, not just hidden.
        assertNull(page.circleView.getParent());
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b显示趣ing, true);
        login("1001");
        // `onUserLoginChange` is called directly, so the entry is re-checked against the flag
        // without reopening the page.
        page.onUserLoginChange(false);
        assertNotNull(page.circleView.getParent());
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b显示趣ing, false);
        page.onUserLoginChange(false);
        assertNull(page.circleView.getParent());
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b显示趣ing, true);
        // The logout path alone must bring the entry back, because the flag is on again by now.
        UserManager.getInstance().exitLogin(app);
        host.settle();
        assertTrue(page.circleView.isShown());
    }

    /** JG.2: back from the user's info (10004), a user without an avatar shows the centre's default one. */
    @Test
    public void returningFromTheInfoShowsTheDefaultAvatar() {
        login("1002");
        UserCenterFragment page = open(UserCenterFragment.class);
        // Simulates coming back from the info page with `REQUEST_USER_INFO_ID`, and user 1002 has
        // no avatar.
        page.onActivityResult(page.REQUEST_USER_INFO_ID, Activity.RESULT_OK, null);
        // The image controller's description must name the default avatar resource under the app's
        // package.
        assertTrue(page.headImg.getController().toString().contains(app.getPackageName() + "/" + page.defaultAvatarRes));
    }

    /** JG.2: a pull re-reads the user; scrolling past the header shows the title bar; a logout redraws. */
    @Test
    public void pullRereadsScrollShowsTheTitleAndLogoutRedraws() throws Exception {
        login("1001");
        open(UserCenterFragment.class);
        host.server.store.user("1001").getJSONObject("info").put("other_name", "小红");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) host.find(R.id.pull_layout);
        // SwipeRefreshLayout gives no public way to start a refresh without a gesture, so its
        // private listener is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        host.settle();
        assertEquals("小红", text(R.id.tv_name));
        // Two info requests are expected: one when the page opens and one from the refresh.
        assertEquals(2, host.server.received("/user/info").size());

        // Scrolling 3000 pixels down goes past the header, which must make the title bar visible.
        host.find(R.id.scrollView).scrollTo(0, 3000);
        host.settle();
        assertEquals(View.VISIBLE, host.find(R.id.layout_title).getVisibility());

        UserManager.getInstance().exitLogin(app);
        host.settle();
        assertEquals("游客,您好", text(R.id.tv_name));
        // After logout the guest view also disables the pull, so a guest cannot refresh.
        assertFalse(pull.isEnabled());
    }

    /** JG.3, JG.4, JG.6, JG.8: each entry opens its page with its extras; a guest goes to the login. */
    @Test
    public void eachEntryOpensItsPageWithItsExtras() {
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b显示趣ing, true);
        login("1001");
        UserCenterFragment page = open(UserCenterFragment.class);
        // Each pair holds an entry's view id and the page class that tapping it must open.
        Object[][] entries = {{R.id.tv_coupons, CouponFragment.class}, {R.id.tv_collect, MyCollectFragment.class},
                {R.id.layout_history, BrowserHistoryFragment.class}, {R.id.tv_shopping, IntegralShoppingFragment.class},
                {R.id.tv_private, UserPrivacyFragment.class}, {R.id.tv_service, OnlineServiceFragment.class},
                {R.id.tv_help, HelpFragment.class}, {R.id.tv_circle, BBSUserCenterFragment.class},
                {R.id.tv_name, UserInfoFragment.class}};
        for (Object[] entry : entries) {
            host.tap((Integer) entry[0]);
            opened((Class<?>) entry[1]);
        }
        host.tap(R.id.ucenter_prive_view);
        assertEquals(10086, opened(HtmlFragment.class).getInt("extra_Integer"));
        host.tap(R.id.layout_follow);
        assertEquals(3, opened(MessageCenterFragment.class).getInt("extra_Integer"));

        host.tap(R.id.tv_order_2);
        ShadowActivity.IntentForResult order = shadowOf(host.current()).getNextStartedActivityForResult();
        assertEquals(UserOrderListFragment.class, order.intent.getSerializableExtra("fragment"));
        assertEquals(2, order.intent.getIntExtra("extra_Integer", -1));
        // The support FragmentActivity packs a fragment's request code into the low 16 bits, so
        // masking with 0xffff recovers `ORDER_REQUEST_ID`.
        assertEquals(UserCenterFragment.ORDER_REQUEST_ID, order.requestCode & 0xffff);

        // Once `showRecommend` has been called, the settings entry must open settings with
        // "extra_boolean" true.
        page.showRecommend();
        host.tap(R.id.tv_setting);
        assertTrue(opened(UserMoreFragment.class).getBoolean("extra_boolean"));

        // After logout, an entry that needs a user must send the guest to the login page.
        UserManager.getInstance().exitLogin(app);
        host.tap(R.id.tv_coupons);
        opened(AppUIManage.getInstance().getClassForLoginFragment());
    }

    /** JG.5 / JG.31: the sign button opens the sign-in page; signing there marks the centre "已签到". */
    @Test
    public void signingInOnTheSignPageMarksTheCentre() {
        login("1001");
        open(UserCenterFragment.class);
        host.tap(R.id.btn_signIn);
        assertTrue(host.follow() instanceof SignActivity);
        assertTrue(host.texts().containsAll(asList("已累计签到 3 天", "我的积分 120")));
        host.tap(R.id.tv_sign);
        assertEquals("签到成功，获得5积分", toast());
        assertTrue(host.texts().containsAll(asList("已累计签到 4 天", "我的积分 125", "已签到")));
        // A second tap after signing must not send another request, so the server receives
        // "/user/sign" only once.
        host.tap(R.id.tv_sign);
        assertEquals(1, host.server.received("/user/sign").size());
        // Going back must leave the centre's button showing "已签到", without reopening the page.
        host.back();
        assertEquals("已签到", text(R.id.btn_signIn));
    }

    /** JG.7: the WeChat card copies the service account and closes. */
    @Test
    public void weChatCardCopiesTheAccountAndCloses() {
        login("1001");
        open(UserCenterFragment.class);
        host.tap(R.id.iv_weixin_add);
        ClipboardManager clipboard = (ClipboardManager) host.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the same WeChat account that the card shows on the page.
        assertEquals("kefu_wx01", clipboard.getText().toString());
        assertTrue(toast().startsWith("复制成功"));
        host.tap(R.id.iv_weixin_close);
        assertFalse(host.find(R.id.rlayout_weinxin).isShown());
    }

    /** JG.9 / JG.11: each variant shows its layout and guest name; about us, cart; the ad check. */
    @Test
    public void eachVariantShowsItsLayoutAndGuestName() {
        open(Check_UserCenterFragment2.class);
        host.tap(R.id.iv_cart);
        opened(ShoppingCarFragment.class);
        open(UserCenterFragment1.class);
        host.tap(R.id.tv_aboutUs);
        assertEquals(4, opened(HtmlFragment.class).getInt("extra_Integer"));
        // Each pair holds a variant class and the guest name it shows in `tv_name`.
        Object[][] variants = {{UserCenterFragment1.class, "探索情趣密境"}, {Check_UserCenterFragment2.class, "登陆 注册"},
                {Check_UserCenterFragment3.class, "游客，您好啊"}, {Check_UserCenterFragment4.class, "游客，您好啊"},
                {Check_UserCenterFragment5.class, "开启情趣之旅"}, {Check_UserCenterFragment6.class, "净果情趣之旅"},
                {Check_UserCenterFragment7.class, "娇色情趣"}, {Check_UserCenterFragment9.class, "游客，您好啊"},
                {Check_UserCenterFragment8.class, "示例商城"}};
        for (Object[] variant : variants) {
            open((Class<? extends UserCenterFragment>) variant[0]);
            assertEquals(variant[1], text(R.id.tv_name));
        }
        // Ad position 921 holds no ads here, so a variant that checks it must show this toast.
        assertEquals("广告位数据小于2", toast()); // no ads at 921
    }

    /** JG.10: the logout row of variant 7 ends the session after confirming. */
    @Test
    public void logoutFromTheCentreEndsTheSession() {
        login("1001");
        open(Check_UserCenterFragment6.class);
        host.tap(R.id.tv_exit);
        confirm();
        assertEquals("0", host.server.store.sessions.get(UserManager.getInstance().getToken()));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("净果情趣之旅", text(R.id.tv_name));
    }

    /** JG.11: variant 9 lists the ads after the first; a tap opens the ad's page. */
    @Test
    public void adGridListsTheAdsAfterTheFirst() {
        JSONArray ads = new JSONArray();
        for (int i = 0; i < 3; i++) {
            // Three ads link to "200", "201" and "202", so the grid, which skips the first, must
            // hold two.
            ads.add(StandInServer.obj("type", 1, "link_url", "20" + i, "img_url", "", "position_id", 0, "ad_id", ""));
        }
        host.server.store.obj("ads").put("921", ads);
        Check_UserCenterFragment8 page = open(Check_UserCenterFragment8.class);
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Grid position 0 is the second ad, so its tap must open goods "201".
        assertEquals("201", opened(GoodsDetailRootFragemet.class).getString("extra_id"));
    }
}
