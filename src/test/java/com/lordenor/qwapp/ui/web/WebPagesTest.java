/*
 * Drives the screens that HomeEntity.gotoActivity opens for link types 13 and 6. Each test opens
 * one from a PromotionFragment hosted by Host and follows the started activity. Tests reach
 * through the X5 WebView to its inner android.webkit.WebView and that view's shadow. There they
 * read loaded URLs and headers, fire WebChromeClient and WebViewClient callbacks directly, and
 * call the page's "zt" JavaScript bridge through Page.call, which invokes on its own looper thread
 * and then settles the host. Results are read back from the next started Intent, the latest toast,
 * the clipboard, or the activity's finishing and orientation state.
 */
package com.lordenor.qwapp.ui.web;

import static com.lordenor.qwapp.ui.web.Page.opens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.WebActivity;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.shopping.GoodsCommentListFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.IntegralShoppingFragment;
import com.lordenor.qwapp.ui.shopping.PromotionFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.ui.user.UserCouponsFragment;
import com.lordenor.qwapp.ui.user.UserOrderListFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

/** JJ.1-JJ.7: the X5 pages HomeEntity.gotoActivity opens: WebActivity (13, url) and the topic page (6, id). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Page address for the type-13 tests. Links on its host, m.mall.example, stay inside the page
     * and get the headers, while other hosts are handed out.
     */
    static final String URL = "https://m.mall.example/act/5.html";
    /**
     * Argument for clickOnGoods: goods_id becomes extra_id, zt_id becomes topic_id, and
     * special_id, special_type, goods_attr become extra_Strings in that order ("30", "2", "5").
     */
    static final String GOODS = "{\"goods_id\":\"8\",\"zt_id\":\"2\",\"special_id\":\"30\",\"special_type\":\"2\",\"goods_attr\":\"5\"}";
    Host host;

    @Before
    public void start() {
        // A new Host per test, so no page, server store or login carries over between tests.
        host = new Host();
        // Test mode has to be set before Fresco.initialize, which goes through SoLoader.
        // Initializing Fresco lets the pages inflate its drawee views.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Starts from a PromotionFragment with no arguments, then follow runs whatever activity
     * gotoActivity started. For example, open(13, URL) yields the WebActivity, and open(6, "1")
     * yields the topic page for id "1".
     */
    private Activity open(int type, String url) {
        HomeEntity.gotoActivity(type, url, host.openFragment(PromotionFragment.class, null));
        return host.follow();
    }

    /**
     * The X5 view found by R.id.webView wraps the platform view returned by getView. That inner
     * view carries the shadow and the clients the tests drive.
     */
    private android.webkit.WebView view() {
        return (android.webkit.WebView) ((WebView) host.find(R.id.webView)).getView();
    }

    /**
     * Fetched fresh on each use so it always tracks the current inner view.
     */
    private ShadowWebView web() {
        return shadowOf(view());
    }

    /**
     * Returns the intent the call started, or null when it started nothing. Page.next takes the
     * intent off the queue, so each call sees only its own start.
     */
    private Intent zt(Activity page, String name, Object... args) throws Exception {
        Page.call(host, web(), "zt", name, args);
        return Page.next(page);
    }

    /** JJ.1: a logged-in user's page gets the token and App-Agent headers; the page's title shows; close. */
    @Test
    public void pageLoadsWithHeaders() {
        // Logged in before the page opens, so the first load already carries the token.
        String token = Page.login(host);
        Activity page = open(13, URL);
        assertTrue(page instanceof WebActivity);
        assertEquals(URL, web().getLastLoadedUrl());
        // The header carries exactly the token Page.login stored for user 1001.
        assertEquals(token, web().getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(web().getLastAdditionalHttpHeaders().get("App-Agent").contains("platform=android"));
        // Calling onReceivedTitle directly stands in for the engine reporting the document title;
        // the title bar has to follow it.
        web().getWebChromeClient().onReceivedTitle(view(), "秋季活动");
        assertEquals("秋季活动", ((TextView) host.find(R.id.tv_titleBar_title)).getText().toString());
        host.tap(R.id.img_close);
        assertTrue(page.isFinishing());
    }

    /** JJ.2: pay links go to the pay apps (a toast without them); only this site's links get the headers. */
    @Test
    public void linksGoWhereTheyBelong() {
        Page.login(host);
        Activity page = open(13, URL);
        // With checking on, starting an intent that no installed app resolves throws. That is how
        // the page learns there is no pay app and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebViewClient client = web().getWebViewClient();
        client.shouldOverrideUrlLoading(view(), "weixin://wap/pay?prepayid=7");
        assertEquals("请先安装微信", Page.toast());
        client.shouldOverrideUrlLoading(view(), "alipays://platformapi/startApp?appId=9");
        assertEquals("请先安装支付宝", Page.toast());
        // A link on the same host loads inside the page, again with the Authorization header.
        client.shouldOverrideUrlLoading(view(), "https://m.mall.example/act/6.html");
        assertEquals("https://m.mall.example/act/6.html", web().getLastLoadedUrl());
        assertTrue(web().getLastAdditionalHttpHeaders().containsKey("Authorization"));
        // Checking is turned off so the outside link's VIEW intent is recorded instead of failing
        // for lack of a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        client.shouldOverrideUrlLoading(view(), "https://other.example/a.html");
        // another site opens outside the page, away from its "zt" bridge
        assertEquals("https://m.mall.example/act/6.html", web().getLastLoadedUrl());
        Intent out = Page.next(page);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/a.html", out.getDataString());
    }

    /** JJ.3: a video goes full screen in landscape and back; back walks the page history, then closes. */
    @Test
    public void videoAndBack() {
        Activity page = open(13, URL);
        View video = new View(page);
        boolean[] hidden = new boolean[1];
        // The callback flips hidden[0], so the hide step can be checked to call it.
        web().getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // In full screen the video hangs on flayout_root, the web view is GONE and the activity
        // asks for landscape.
        assertEquals(video.getParent(), host.find(R.id.flayout_root));
        assertEquals(View.GONE, host.find(R.id.webView).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // Hiding has to call the page's callback, detach the video and go back to portrait.
        web().getWebChromeClient().onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());

        // A second page load, so the back key finds a page to return to.
        web().getWebViewClient().shouldOverrideUrlLoading(view(), "https://m.mall.example/act/6.html");
        web().pushEntryToHistory(URL); // the engine keeps the pages visited
        web().pushEntryToHistory("https://m.mall.example/act/6.html");
        // With two history entries the back key calls goBack once and keeps the activity open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(page.isFinishing());
        host.tap(R.id.img_return); // back on the first page: closes
        assertTrue(page.isFinishing());
    }

    /** JJ.4: the page's "zt" calls open goods, login, coupons, cart, orders, lists, comments, points, posts. */
    @Test
    public void pageBridgeOpensScreens() throws Exception {
        Activity page = open(13, URL);
        // Id 0 starts no screen.
        assertNull(zt(page, "clickOnTopic", 0));
        // One argument opens goods with the id as the string extra_id.
        assertEquals("7", opens(GoodsDetailRootFragemet.class, zt(page, "clickOnTopic", 7)).getStringExtra("extra_id"));
        // Three arguments (7, 2, 30) put the third and second into extra_Strings as ["30", "2"]
        // and set referer_type to 1.
        Intent goods = zt(page, "clickOnTopic", 7, 2, 30);
        assertArrayEquals(new String[]{"30", "2"}, goods.getStringArrayExtra("extra_Strings"));
        assertEquals(1, goods.getIntExtra("referer_type", 0));
        // A fourth argument is appended, giving ["30", "2", "4"].
        goods = zt(page, "clickOnTopic", 7, 2, 30, 4);
        assertArrayEquals(new String[]{"30", "2", "4"}, goods.getStringArrayExtra("extra_Strings"));
        goods = opens(GoodsDetailRootFragemet.class, zt(page, "clickOnGoods", GOODS));
        assertEquals("8", goods.getStringExtra("extra_id"));
        assertEquals("2", goods.getStringExtra("topic_id"));
        assertArrayEquals(new String[]{"30", "2", "5"}, goods.getStringArrayExtra("extra_Strings"));
        // The login target is whichever login fragment AppUIManage currently selects, not a fixed
        // class.
        opens(AppUIManage.getInstance().getClassForLoginFragment(), zt(page, "clickOnLogin"));
        opens(UserCouponsFragment.class, zt(page, "clickOnBonus"));
        opens(ShoppingCarFragment.class, zt(page, "clickOnCart"));
        opens(UserOrderListFragment.class, zt(page, "clickOnOrders"));
        // The int id 12 arrives as the string "12", and the name goes into extra_String.
        Intent list = opens(GoodsListContainerFragment.class, zt(page, "clickOnCat", 12, "家居"));
        assertEquals("12", list.getStringExtra("extra_id"));
        assertEquals("家居", list.getStringExtra("extra_String"));
        assertEquals("8", opens(GoodsCommentListFragment.class, zt(page, "clickOnComment", "8")).getStringExtra("extra_id"));
        opens(IntegralShoppingFragment.class, zt(page, "clickOnPoint"));
        assertEquals("55", opens(BBSDetailFragment.class, zt(page, "clickOnCommunity", "55")).getStringExtra("extra_id"));
        // A video call opens no screen.
        assertNull(zt(page, "clickOnVideo", "3"));
    }

    /** JJ.5: copy puts the text on the clipboard; a share without a client app tells it failed. */
    @Test
    public void pageBridgeCopiesAndShares() throws Exception {
        Activity page = open(13, URL);
        zt(page, "clickOnCopy", "kefu_wx01");
        // The activity's clipboard service has to hold the copied text, followed by a toast.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wx01", clipboard.getText().toString());
        assertTrue(Page.toast().startsWith("复制成功"));
        // Arguments are title, link, image and "3". With no share client installed, the page
        // reports failure.
        zt(page, "clickOnShare", "秋季活动", URL, "https://img.example/5.png", "3");
        assertEquals("分享失败", Page.toast());
    }

    /** The request code a fragment's startActivityForResult gave (its low 16 bits); the intent opens goods. */
    private int goodsForResult(Activity page, String name, Object... args) throws Exception {
        // Topic calls of this kind use startActivityForResult from a fragment. Its shadow record
        // keeps the full request code, in which the support library puts the fragment's index
        // above the low 16 bits.
        Page.call(host, web(), "zt", name, args);
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        // The topic page passes its own id, "1" from open(6, "1"), as topic_id.
        assertEquals("1", opens(GoodsDetailRootFragemet.class, next.intent).getStringExtra("topic_id"));
        return next.requestCode & 0xffff;
    }

    /** JJ.6: the topic's "zt" calls open service, category, home, goods (for a refresh on return) and the rest as JJ.4. */
    @Test
    public void topicBridgeOpensScreens() throws Exception {
        // Type 6 takes a topic id, not a URL.
        Activity page = open(6, "1");
        opens(OnlineServiceFragment.class, zt(page, "clickOnKeFu"));
        // Only an id is passed here; the list title is fixed by the page rather than taken from
        // the call.
        Intent list = opens(GoodsListContainerFragment.class, zt(page, "clickOnCategory", 12));
        assertEquals("12", list.getStringExtra("extra_id"));
        assertEquals("分类", list.getStringExtra("extra_String"));
        // Home starts MainActivity on its first tab (extra_Integer 0).
        Intent home = zt(page, "clickOnHome");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("extra_Integer", -1));
        // The three- and four-argument forms both give the same low request code.
        assertEquals(83, goodsForResult(page, "clickOnTopic", 7, 2, 30));
        assertEquals(83, goodsForResult(page, "clickOnTopic", 7, 2, 30, 4));
        opens(UserCouponsFragment.class, zt(page, "clickOnBonus"));
        assertEquals("55", opens(BBSDetailFragment.class, zt(page, "clickOnCommunity", "55")).getStringExtra("extra_id"));
    }

    /** JJ.7: the topic's copy and share, and a mini program handed to WeChat. */
    @Test
    public void topicBridgeSharesToWeChat() throws Exception {
        Activity page = open(6, "1");
        zt(page, "clickOnCopy", "kefu_wx01");
        assertTrue(Page.toast().startsWith("复制成功"));
        zt(page, "clickOnShare", "冬季专题", "https://m.mall.example/topic/1.html", "https://img.example/1.png", "2");
        assertEquals("分享失败", Page.toast());

        PackageInfo wechat = new PackageInfo(); // WeChat installed, signed as the WeChat SDK expects
        wechat.packageName = "com.tencent.mm";
        // The signature string is read by reflection from the SDK's private static field. The
        // installed package then matches what the SDK checks before sending to WeChat.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        // Registering the package with the shadow package manager makes the SDK find WeChat
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Arguments are user name, path, web page link and title; the fifth is not checked here.
        // The SDK's intent is the next started activity.
        Intent sent = zt(page, "clickOnWxXcx", "gh_123", "pages/topic?id=1", "https://m.mall.example/topic/1.html", "冬季专题", "暖冬好物");
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("gh_123", sent.getStringExtra("_wxminiprogram_username"));
        assertEquals("pages/topic?id=1", sent.getStringExtra("_wxminiprogram_path"));
        assertEquals("冬季专题", sent.getStringExtra("_wxobject_title"));
        // this WeChat knows no mini programs: it gets the web page
        assertEquals("https://m.mall.example/topic/1.html", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
    }
}
