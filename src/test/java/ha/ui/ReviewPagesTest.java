/*
 * Exercises the QuWang page set that AppUIManage selects while the online-address preference is
 * false: home, user centre, login in password, SMS, WeChat, Weibo and QQ forms, and the cart.
 * start logs a token in, forces the flag false and template 4, marks goods 105 off sale, and
 * rebuilds the fake server's cart from compact row strings. Most steps tap through Host and then
 * settle, so the server answers and the views rebind before assertions. Helpers read the latest
 * toast, the next started intent and the last request the server received on a path. The
 * tall-screen qualifier lets whole lists lay out, so rows can be reached by child index.
 */
package ha.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.base.BaseLoginFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.PreferenceManager.PreKey;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.home.HomePageSelectorFragment;
import com.lordenor.qwapp.ui.shopping.*;
import com.lordenor.qwapp.ui.user.*;
import com.solvotra.ha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import standin.Req;

/**
 * JL.1–JL.21: the review pages (is_online_url false), site template 4; member 1001's cart: 101
 * (spec 1011, selected), 103, package 201, gift 104 (price 0), two rows of 105 (off sale).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReviewPagesTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // A token for user "0" is set before any page opens. Tests that need member 1001 log in
        // again through ShoppingCarTest.login.
        UserManager.getInstance().setToken(host.server.loginToken("0"));
        // False picks the QuWang pages, as pageSetFollowsTheFlag shows.
        PreferenceManager.putBoolean(PreKey.b是否启动线上地址, false);
        host.server.store.obj("template").put("sites_template_id", 4);
        // Every goods entry with id 105 is put off sale; both of its cart rows become invalid
        // goods.
        for (Object g : host.server.store.list("goods")) {
            if ("105".equals(((JSONObject) g).getString("goods_id"))) ((JSONObject) g).put("is_on_sale", 0);
        }
        JSONArray cart = host.server.store.list("cart");
        // Cleared first so only the six rows below exist, with rec_id 1 to 6 in order.
        cart.clear();
        // Each row is goods_id, goods_number, goods_attr_id, selected, extension_code. Empty
        // fields are allowed.
        String[] rows = {"101,2,1011,1,", "103,1,,0,", "201,1,,0,package_buy", "104,1,,0,", "105,1,,0,", "105,3,,0,"};
        for (int i = 0; i < rows.length; i++) {
            // String.split drops trailing empty strings. "103,1,,0," alone gives four parts, but
            // with the added space it gives five, the last being " ", which trim turns into an
            // empty extension_code.
            String[] r = (rows[i] + " ").split(",");
            // fastjson accepts the unquoted keys and single quotes. goods_number and selected stay
            // numbers while ids are strings.
            cart.add(JSON.parseObject("{rec_id:" + (i + 1) + ",user:'1001',goods_id:'" + r[0] + "',goods_number:" + r[1]
                    + ",goods_attr_id:'" + r[2] + "',selected:" + r[3] + ",extension_code:'" + r[4].trim() + "'}"));
        }
    }

    @After
    public void stop() {
        host.stop();
        // APP_ID_QQ is static and weiboAndQqLogin sets it, so it is reset to keep other tests free
        // of the QQ button.
        Canstants.APP_ID_QQ = null;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with its own view keeps the text in tv_toast_message; a plain toast is read from
        // the shadow.
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.tv_toast_message)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A null id checks only the fragment class.
     */
    void assertOpens(Class<?> fragment, String id) {
        Intent intent = opened();
        assertEquals(fragment, intent.getSerializableExtra("fragment"));
        if (id != null) assertEquals(id, intent.getStringExtra("extra_id"));
    }

    void click(View v) {
        v.performClick();
        // Settling after the click lets requests and rebinds finish before the next assertion.
        host.settle();
    }

    Req last(String path) {
        List<Req> all = host.server.received(path);
        // The last of all requests received on the path, so earlier calls from loading do not
        // count.
        return all.get(all.size() - 1);
    }

    String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    QuWangHomePage home() {
        FragmentActivity a = (FragmentActivity) host.openFragment(HomePageSelectorFragment.class, null);
        // HomePageSelectorFragment holds the QuWang home as its first child fragment.
        return (QuWangHomePage) a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void pageSetFollowsTheFlag() {
        AppUIManage ui = AppUIManage.getInstance();
        assertSame(QuWangUserCenterPage.class, ui.getUserCenterPage().getClass());
        assertSame(QuWangBuyCarPage.class, ui.getBuyCarPage().getClass());
        // Flipping the flag switches both pages and the login class at once, with no restart
        // needed.
        PreferenceManager.putBoolean(PreKey.b是否启动线上地址, true);
        assertSame(UserCenterFragment.class, ui.getUserCenterPage().getClass());
        assertSame(ShoppingCarFragment.class, ui.getBuyCarPage().getClass());
        assertSame(UserLoginFragment.class, ui.getClassForLoginFragment());
    }

    @Test
    public void homeBannerTabsAndTabPages() {
        QuWangHomePage page = home();
        ViewPager banner = (ViewPager) host.find(R.id.viewPager1);
        assertEquals(3, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        // The first banner page opens goods 2001.
        assertOpens(GoodsDetailRootFragemet.class, "2001");
        TabLayout tabs = (TabLayout) host.find(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("新品", tabs.getTabAt(1).getText().toString());

        // The first tab's own fragment, whose view holds the long image and the recommendation
        // list.
        View tab = page.getChildFragmentManager().getFragments().get(0).getView();
        click(tab.findViewById(R.id.iv_top_long_img));
        assertOpens(GoodsDetailRootFragemet.class, "2016");
        click(((RecyclerView) tab.findViewById(R.id.rv_tj)).getChildAt(0));
        assertOpens(GoodsDetailRootFragemet.class, "2009");
        // The second tab's list has no adapter yet.
        assertNull(((RecyclerView) page.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_tj)).getAdapter());
    }

    @Test
    public void homeHeader() {
        home();
        host.tap(R.id.tv_search);
        assertOpens(SearchHomeFragment.class, null);
        host.tap(R.id.iv_user_center);
        // As a guest, the user icon opens the QuWang login and the cart icon opens the QuWang
        // cart.
        assertOpens(QuWangLoginFragment.class, null);
        host.tap(R.id.iv_cart);
        assertOpens(QuWangBuyCarPage.class, null);
        ShoppingCarTest.login(host, "1001");
        host.tap(R.id.iv_user_center);
        assertOpens(UserInfoFragment.class, null);
        // Once logged in, the user icon starts UserInfoFragment for a result. The low 16 bits hold
        // the fragment's request code 10004.
        assertEquals(10004, shadowOf(host.current()).getNextStartedActivityForResult().requestCode & 0xffff);
    }

    @Test
    public void userCentreGuestNameAndAds() {
        host.openFragment(AppUIManage.getInstance().getUserCenterPage().getClass(), null);
        assertTrue(host.texts().contains("登陆 注册"));
        RecyclerView ads = (RecyclerView) host.find(R.id.rv_tj);
        assertEquals(2, ads.getAdapter().getItemCount()); // position 801
        click(ads.getChildAt(0));
        assertOpens(GoodsDetailRootFragemet.class, "2001");
    }

    Activity login() {
        Class<?> login = AppUIManage.getInstance().getClassForLoginFragment();
        assertSame(QuWangLoginFragment.class, login);
        return host.openFragment(login, null);
    }

    @Test
    public void passwordLogin() {
        // A saved account prefills the user name field.
        PreferenceManager.putString(PreKey.s登录帐号, "13800000009");
        Activity login = login();
        assertEquals("13800000009", text(R.id.edt_login_username));
        assertFalse(host.find(R.id.rl_userlogin_qq).isShown()); // no QQ app id
        ViewFlipper flipper = (ViewFlipper) host.find(R.id.viewFlipper);
        // The toggle moves the flipper to its second child, the password form.
        host.tap(R.id.tb_toggle);
        assertEquals(1, flipper.getDisplayedChild());

        host.type(R.id.edt_login_username, "13800000001");
        host.type(R.id.edt_login_password, "12345");
        host.tap(R.id.tv_userlogin);
        // A five-character password is rejected first, before the agreement is checked.
        assertEquals("请输入6-18位密码", toast());
        // The box starts checked, so this tap clears it and the next login stops at the agreement
        // toast; the tap at 770 checks it again.
        host.tap(R.id.ck_protocol);
        host.type(R.id.edt_login_password, "000000");
        host.tap(R.id.tv_userlogin);
        assertEquals("您还未同意相关协议，请确认！", toast());
        host.tap(R.id.ck_protocol);
        host.tap(R.id.tv_userlogin);
        // Only now does the request reach the server, which rejects 000000.
        assertEquals("密码错误", toast());
        host.type(R.id.edt_login_password, "123456");
        host.tap(R.id.tv_userlogin);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        // The first broadcast after login is LoginChangeAction, and the typed account becomes the
        // saved one.
        assertEquals("com.lordenor.qwapp.receiver.LoginChangeAction", shadowOf(login.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("13800000001", PreferenceManager.getString(PreKey.s登录帐号, null));
    }

    @Test
    public void smsCodeLogin() {
        Activity login = login();
        host.type(R.id.edt_login_phone, "13800000001");
        host.tap(R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        // Sending disables the button while the countdown runs.
        assertFalse(host.find(R.id.tv_get_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds the button shows 30 seconds left; after 61 in all, the button is
        // enabled again with its original text.
        assertEquals("30s", text(R.id.tv_get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(R.id.tv_get_code));

        host.type(R.id.edt_login_msg, "12");
        host.tap(R.id.tv_loginIn);
        // A two-digit code is refused locally with a toast.
        assertEquals("请输入您接收到的验证码", toast());
        // Uses the code the fake server stored for this number.
        host.type(R.id.edt_login_msg, host.server.store.obj("account").getJSONObject("sms").getString("13800000001:4"));
        host.tap(R.id.tv_loginIn);
        assertTrue(login.isFinishing());
        assertEquals("1001", UserManager.getInstance().getUserInfo().info.user_id);
    }

    @Test
    public void linksAndWeChatLogin() {
        Activity login = login();
        host.tap(R.id.tv_protocol);
        Intent protocol = opened();
        assertEquals(HtmlFragment.class, protocol.getSerializableExtra("fragment"));
        // The protocol link opens the agreement document, 10087 as in the school notice.
        assertEquals(10087, protocol.getIntExtra("extra_Integer", 0));
        host.tap(R.id.rl_userlogin_weixin);
        assertEquals("请安装最新版微信", toast());

        // WeChat answers; the login uses the code when it shows again
        host.tap(R.id.find_psw);
        // Leaving for the password page lets the login screen resume later, when it picks up
        // TOKEN.
        assertEquals(FindPswFragment.class, host.follow().getIntent().getSerializableExtra("fragment"));
        // The server maps code wx-1 to an open id, and TOKEN holds the code as if WeChat had
        // answered.
        host.server.store.obj("account").getJSONObject("wechat_codes").put("wx-1", "openid-7");
        BaseLoginFragment.TOKEN = "wx-1";
        host.back();
        // On resume the login sends the code to the third-party login with platform weixin.
        assertEquals("weixin", last("/user/login/third").param("platform"));
        Dialog phone = ShadowDialog.getLatestDialog(); // a new user has no phone
        assertTrue(phone.isShowing());
        assertFalse(login.isFinishing());
        phone.dismiss();
        // Closing the phone dialog finishes the login screen.
        host.settle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void weiboAndQqLogin() throws Exception {
        // Setting a QQ app id makes the QQ button usable; stop resets it.
        Canstants.APP_ID_QQ = "1106";
        Activity login = login();
        host.tap(R.id.rl_userlogin_weibo); // no Weibo client: only logged
        host.tap(R.id.rl_userlogin_qq);
        assertEquals("正在调起,请稍后....", toast());
        QuWangLoginFragment page = (QuWangLoginFragment) ((FragmentActivity) login).getSupportFragmentManager().getFragments().get(0);
        // Calling the listener with the QQ client's JSON drives the app's exchange with the
        // server.
        page.tencentLoginListener.onComplete(new org.json.JSONObject("{openid:'qq-9',access_token:'t9'}")); // the QQ client's answer
        host.settle();
        // The server now has a third-party account keyed "qq:qq-9", and a dialog is showing.
        assertTrue(host.server.store.obj("account").getJSONObject("third").containsKey("qq:qq-9"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    Activity cart() {
        ShoppingCarTest.login(host, "1001");
        // Logs member 1001 in, then opens whichever cart page AppUIManage currently selects.
        return host.openFragment(AppUIManage.getInstance().getBuyCarPage().getClass(), null);
    }

    View row(int i, int id) {
        // Children of the list include its section headers, so an index counts headers as well as
        // goods.
        return ((ListView) host.find(R.id.listView)).getChildAt(i).findViewById(id);
    }

    void tap(int i, int id) {
        click(row(i, id));
    }

    @Test
    public void cartRowsAdsAndRecommendations() {
        // A top ad of type 1 opening goods 102, and a float ad of type 5.
        host.server.store.obj("cart_ads").putAll(JSON.parseObject("{top_ad:{type:1,link_url:'102',img_url:'http://i/t.png'},"
                + "float_ad:{type:5,link_url:'12',img_url:'http://i/r.png'}}"));
        cart();
        // Only row 101 is selected, so checkout counts 1 at a total of 79.80.
        assertTrue(host.texts().containsAll(Arrays.asList("手工红糖姜茶", "单盒装", "¥79.8", "×2", "暖冬组合", "¥229", "赠品",
                "积分兑换 帆布袋", "失效宝贝", "去结算(1)", "79.80")));
        assertEquals(6, PreferenceManager.getInt(PreKey.i购物车商品数, 0)); // goods rows, not the two headers
        host.tap(R.id.iv_top);
        assertOpens(GoodsDetailRootFragemet.class, "102");
        // Closing the ad hides layout_red.
        host.tap(R.id.iv_close);
        assertFalse(host.find(R.id.layout_red).isShown());
        RecyclerView grid = (RecyclerView) host.find(R.id.rv_tj);
        assertEquals(4, grid.getAdapter().getItemCount()); // position 796
        click(grid.getChildAt(0));
        assertOpens(GoodsDetailRootFragemet.class, "101");

        tap(0, R.id.iv_image);
        // The first row's image opens goods carrying its spec 1011 as extra_Integer.
        assertEquals(1011, opened().getIntExtra("extra_Integer", 0));
        tap(2, R.id.tv_name);
        // The name of the package row (201) opens the package page, not goods detail.
        assertOpens(GoodsPackageFragment.class, "201");
    }

    @Test
    public void selectRowsAndAll() {
        cart();
        tap(1, R.id.layout_operator);
        // Selecting rec 2 sends every selected rec id, "1,2", including the already selected first
        // row.
        assertEquals("1,2", last("/cart/select").param("rec_ids"));
        // 148.80 is 79.80 for row 101 plus 69.00 for row 103.
        host.findText("148.80");
        host.findText("去结算(2)");
        host.tap(R.id.layout_checkbox_all);
        host.findText("去结算(4)"); // the gift too
        // 377.80 adds the package's 229 and the gift's 0 to 148.80. The off-sale rows are not
        // counted among the four.
        host.findText("377.80");
        assertTrue(((CheckBox) host.find(R.id.checkbox_all)).isChecked());
        host.tap(R.id.layout_checkbox_all);
        // With nothing selected, the checkout button is disabled.
        assertFalse(host.findText("去结算").isEnabled());
    }

    @Test
    public void countAndSpec() {
        cart();
        tap(0, R.id.iv_edit);
        tap(0, R.id.iv_add);
        // Adding once in edit mode sends goods_number 3 for the first row.
        assertEquals("3", last("/cart/number").param("goods_number"));
        // 119.70 is 3 × 39.90, the unit price implied by 79.80 for two.
        host.findText("119.70");
        tap(0, R.id.iv_delete);
        // Minus goes back to 2, as the server store shows.
        assertEquals(2, host.server.store.list("cart").getJSONObject(0).getIntValue("goods_number"));

        tap(0, R.id.tv_select_attr);
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("三盒装 [¥70]", dialog.getItems()[1].toString());
        dialog.clickOnItem(1);
        host.settle();
        // Choosing the second spec, which adds 70 per unit, sends goods_attr_id 1012.
        assertEquals("1012", last("/cart/number").param("goods_attr_id"));
        tap(0, R.id.tv_complete);
        // 219.80 is 2 × (39.90 + 70).
        assertTrue(host.texts().containsAll(Arrays.asList("三盒装", "¥219.8", "×2", "219.80")));
    }

    @Test
    public void deleteAndFavourites() {
        cart();
        // Child 7 belongs to rec_id 6, the second off-sale row, as the sent rec_id shows.
        tap(7, R.id.iv_remove);
        assertEquals("6", last("/cart/delete").param("rec_id"));
        host.tapText("清空失效宝贝");
        // Clearing invalid goods sends the one off-sale row left, rec 5, and removes the section.
        assertEquals("5", last("/cart/delete/batch").param("delete_ids"));
        assertFalse(host.texts().contains("失效宝贝"));

        host.tap(R.id.tv_titleBar_right); // 管理
        host.tap(R.id.tv_move_collect);
        // Moving to favourites with nothing selected only shows a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(0, R.id.layout_operator);
        host.tap(R.id.tv_move_collect);
        // Row 101 is selected, so its goods id goes to favourites.
        assertEquals("101", last("/goods/collect").param("goods_ids"));
        tap(1, R.id.layout_operator);
        host.tap(R.id.tv_delete_select);
        assertEquals("", last("/cart/delete/batch").param("rec_ids"));
        // Two of the six rows remain in the server's cart.
        assertEquals(2, host.server.store.list("cart").size());
    }

    @Test
    public void checkoutReturnAndStats() {
        Activity cart = cart();
        // Cleared so only the checkout and return events from here on are checked.
        StatService.reported.clear();
        host.tap(R.id.tv_goBuy);
        Intent order = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(OrderFragment.class, order.getSerializableExtra("fragment"));
        // The order gets the selected total, 79.8, and one selected row.
        assertEquals(79.8, order.getDoubleExtra("extra_double", 0), 0.001);
        assertEquals(1, ((List<?>) order.getSerializableExtra("extra_Serializable")).size());
        host.server.store.list("cart").clear(); // the order took the rows
        ((FragmentActivity) cart).getSupportFragmentManager().getFragments().get(0).onActivityResult(3123, Activity.RESULT_OK, null);
        host.settle();
        host.findText("购物车还是空的");
        host.tap(R.id.tv_go);
        // The empty view's button starts MainActivity.
        assertEquals("com.lordenor.qwapp.ui.home.MainActivity", opened().getComponent().getClassName());

        host.tap(R.id.tv_titleBar_back);
        assertTrue(cart.isFinishing());
        // Both the checkout and return events must have been reported.
        assertTrue(StatService.reported.containsAll(Arrays.asList("event:shopToPay:购物车-去结算", "event:shopToReturn:购物车-返回")));
    }
}
