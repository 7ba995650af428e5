package com.lordenor.qwapp.ui.web;

import static com.lordenor.qwapp.ui.web.Page.opens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.ui.user.SignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** JJ.8-JJ.13: HtmlFragment's pages and its two bridges; JJ.14: the help centre's bridge. */
@RunWith(RobolectricTestRunner.class)
public class HtmlFragmentTest {
    static final String PAGE = "https://m.mall.example/ht1";
    Host host;

    @Before
    public void start() {
        host = new Host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** HtmlFragment opened as the app's pages open it (CommonActivity, as NavUtils does). */
    private Activity open(int mode) {
        Bundle args = new Bundle();
        args.putInt("extra_Integer", mode);
        return host.openFragment(HtmlFragment.class, args);
    }

    /** Opened from the RN sign page, as its JS calls the native module. */
    private Activity fromRN(String name, Object... args) throws Exception {
        Activity sign = host.launch(SignActivity.class);
        Page.invoke(host, Page.module(sign), name, args);
        return host.follow();
    }

    private ShadowWebView web() {
        return shadowOf((WebView) host.find(R.id.webView));
    }

    private String title() {
        return ((TextView) host.find(R.id.tv_titleBar_title)).getText().toString();
    }

    /** JJ.8: the sign rules page loads the address the server gives. */
    @Test
    public void signRules() throws Exception {
        fromRN("goToSignRule");
        assertEquals("签到规则", title());
        assertEquals("https://m.mall.example/sign/rule.html", web().getLastLoadedUrl());
    }

    /** JJ.9: about us shows the server's article and the agree bar; agree closes. */
    @Test
    public void aboutUs() {
        Activity page = open(HtmlFragment.ABOUT_US_ID);
        assertEquals("about_us", host.server.received("/help/article").get(0).param("key"));
        assertEquals("商城简介", title());
        assertTrue(web().getLastLoadDataWithBaseURL().data.contains("本商城"));
        assertEquals(View.VISIBLE, host.find(R.id.ll_aggree).getVisibility());
        host.tap(R.id.tv_agree);
        assertTrue(page.isFinishing());
    }

    /** JJ.10: the in-app browser loads the page with the user's headers; its title is the page's; embedded without a title bar. */
    @Test
    public void browser() throws Exception {
        String token = Page.login(host);
        fromRN("goToWeb", PAGE);
        assertEquals(PAGE, web().getLastLoadedUrl());
        assertEquals(token, web().getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(web().getLastAdditionalHttpHeaders().get("App-Agent").contains("platform=android"));
        web().getWebChromeClient().onReceivedTitle((WebView) host.find(R.id.webView), "好物推荐");
        assertEquals("好物推荐", title());

        Bundle args = new Bundle();
        args.putInt("extra_Integer", HtmlFragment.BROWSER);
        args.putString("extra_id", PAGE);
        args.putBoolean("extra_boolean", true);
        host.openFragment(HtmlFragment.class, args);
        assertEquals(View.GONE, host.find(R.id.title).getVisibility());
    }

    /**
     * JJ.11: privacy, user agreement and legal notice load their documents with the agree bar;
     * agree closes. (Disagree clears the consent and ends the process with System.exit(1), which
     * would end the test JVM: not run here.)
     */
    @Test
    public void legalPages() {
        int[] modes = {HtmlFragment.USER_PRIVET, HtmlFragment.USER_AGREEMENT, HtmlFragment.USER_LEGAL};
        String[] titles = {"隐私政策", "用户协议", "法律声明"};
        String[] docs = {"7061", "6871", "8161"};
        for (int i = 0; i < modes.length; i++) {
            Activity page = open(modes[i]);
            assertEquals(titles[i], title());
            assertEquals("https://api-m.example/help/detail/" + docs[i], web().getLastLoadedUrl());
            host.tap(R.id.tv_agree);
            assertTrue(page.isFinishing());
            host.follow();
        }
    }

    private Intent call(Activity page, String object, String name, Object... args) throws Exception {
        Page.call(host, web(), object, name, args);
        return Page.next(page);
    }

    /** JJ.12: the page's "quapp" calls open service, topics, search, categories, lists; the install channel is kept. */
    @Test
    public void appBridge() throws Exception {
        Activity page = fromRN("goToWeb", PAGE);
        opens(OnlineServiceFragment.class, call(page, "quapp", "customer"));
        assertEquals("1", opens(TopicWebFragment.class, call(page, "quapp", "topic", "1")).getStringExtra("extra_id"));
        opens(SearchHomeFragment.class, call(page, "quapp", "search"));
        opens(CategoryHomeFragment.class, call(page, "quapp", "category"));
        opens(CategoryHomeFragment.class, call(page, "quapp", "goodslist", "qbfl", "全部"));
        Intent list = opens(GoodsListContainerFragment.class, call(page, "quapp", "goodslist", "12", "家居"));
        assertEquals("12", list.getStringExtra("extra_id"));
        assertEquals("家居", list.getStringExtra("extra_String"));
        call(page, "quapp", "clickGoAppSource", "xiaomi");
        assertEquals("xiaomi", PreferenceManager.getString(PreferenceManager.PreKey.s安装渠道, null));
    }

    /** JJ.13: the page's "zt" calls open goods details. */
    @Test
    public void topicBridge() throws Exception {
        Activity page = fromRN("goToWeb", PAGE);
        assertEquals("7", call(page, "zt", "clickOnTopic", 7).getStringExtra("extra_id"));
        Intent goods = opens(GoodsDetailRootFragemet.class, call(page, "zt", "clickOnTopic", 7, 2, 30));
        assertArrayEquals(new String[]{"30", "2"}, goods.getStringArrayExtra("extra_Strings"));
        assertEquals(1, goods.getIntExtra("referer_type", 0));
        goods = call(page, "zt", "clickOnTopic", 7, 2, 30, 4);
        assertArrayEquals(new String[]{"30", "2", "4"}, goods.getStringArrayExtra("extra_Strings"));
    }

    /** JJ.14: the help centre page's "quapp".customer() opens the customer service. */
    @Test
    public void helpBridge() throws Exception {
        Activity page = host.openFragment(HelpFragment.class, null);
        com.tencent.smtt.sdk.WebView help = (com.tencent.smtt.sdk.WebView) host.find(R.id.webview);
        Page.call(host, shadowOf((WebView) help.getView()), "quapp", "customer");
        opens(OnlineServiceFragment.class, Page.next(page));
    }
}
