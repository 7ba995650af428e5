/*
 * Tests the app start under Robolectric, from the splash screen through the agreement dialog,
 * guide, deep link or start ad, to the main window. Each test gets a new Host, edits the server's
 * store before launching so the config, template, ad and agreement answers are known, then
 * launches SplashActivity, waits until it is finishing and follows the activity it started. The
 * "android_isFirstLauch" flag in the "Canstants" preferences file is the shared switch. With it
 * set, the countdown goes straight on; without it, the agreement dialog holds the splash until its
 * positive button is tapped.
 */
package com.lordenor.qwapp.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.luojilab.component.componentlib.router.Router;
import com.lordenor.qwapp.AppApplication;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.componentservice.MainServiceImpl;
import com.lordenor.qwapp.componentservice.UserServiceImpl;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.PushEntity;
import com.lordenor.qwapp.entity.SplashAdEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.PreferenceManager.PreKey;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * JA.1–JA.11: the app start, from the launcher (SplashActivity) to the main window.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Recreated before every test and stopped after it, so no test sees another's server store,
     * activities or requests.
     */
    Host host;

    @Before
    public void start() {
        // Runs before every test, so each test starts with a new server store and no running
        // activities.
        host = new Host();
    }

    @After
    public void stop() {
        // Pairs with start so that every Host a test began is stopped, even when an assertion
        // fails.
        host.stop();
    }

    /** The agreement was accepted on an earlier start. */
    static void consent() {
        // commit() writes synchronously, so the flag is stored before the splash reads it. It must
        // run before launch; a test that skips it gets the agreement dialog instead of the
        // countdown.
        RuntimeEnvironment.getApplication().getSharedPreferences("Canstants", Context.MODE_PRIVATE)
                .edit().putBoolean("android_isFirstLauch", true).commit();
    }

    /** Launches the splash (consent given) and follows it to the main window after the countdown. */
    static MainActivity toMain(Host host) {
        // Order matters: without consent first, the countdown ends in the agreement dialog, the
        // splash never finishes, and the wait below would not end.
        consent();
        SplashActivity splash = host.launch(SplashActivity.class);
        host.waitUntil(splash::isFinishing);
        return (MainActivity) host.follow();
    }

    static Dialog waitForDialog(Host host) {
        // Both checks are needed: getLatestDialog is null until a dialog is created, and a created
        // dialog may not be showing yet.
        host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void processStartSetsUpImagesSettingsAndComponentServices() { // JA.1
        // Checks only what the process start set up; no activity is launched in this test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.application);
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getAppContext());
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(Router.getInstance().getService("MainService") instanceof MainServiceImpl);
        assertTrue(Router.getInstance().getService("UserService") instanceof UserServiceImpl);
    }

    @Test
    public void configTemplateAndCountdownLeadToTheMainWindow() { // JA.3, JA.6, JA.7, JA.9, JA.11
        // Set on the server before launch, so the 5 asserted later can only have come through the
        // template request.
        host.server.store.obj("template").put("category_template_id", 5);
        consent();
        SplashActivity splash = host.launch(SplashActivity.class);
        host.waitUntil(splash::isFinishing);
        // The label still reads 1 when the splash finishes, so the countdown hands off before it
        // would show 0.
        assertEquals("跳过 1", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString()); // 3, 2, 1
        MainActivity main = (MainActivity) host.follow();
        // The expected value is the test server's own address, so HOST_URL was overwritten from
        // the config answer.
        assertEquals(host.server.url(), Canstants.HOST_URL); // the config's own url
        assertEquals("http://127.0.0.1/logistic", Canstants.LOGISTIC_URL);
        assertNotNull(UserManager.getInstance().getToken());
        // The token must be a session the server created, not one made up on the client.
        assertTrue(host.server.store.sessions.containsKey(UserManager.getInstance().getToken()));
        assertTrue(PreferenceManager.getBoolean(PreKey.b是否启动线上地址, false)); // status 1
        assertEquals(5, TemplateManage.getInstance().getTemplate().category_template_id);
        // The main window is now the front activity, with its desktop fragment built.
        assertSame(main, host.current());
        assertNotNull(main.getDesktopFragment());
    }

    @Test
    public void aConfigErrorShowsRetryAndRetryGoesOn() { // JA.6 error
        consent();
        JSONObject config = host.server.store.obj("config");
        // The removed value is kept so it can be put back before the retry.
        Object base = config.remove("base_data"); // the server fails the config
        SplashActivity splash = host.launch(SplashActivity.class);
        // The error view is shown and the splash stays open; a failed config must not lead on to
        // the main window.
        assertNotNull(host.findText("网络不给力"));
        assertFalse(splash.isFinishing());
        config.put("base_data", base);
        host.tap(R.id.btn_reLoad);
        host.waitUntil(splash::isFinishing);
        assertTrue(host.follow() instanceof MainActivity);
        // Two config requests: the one that failed and the one from the retry.
        assertEquals(2, host.server.received("/config").size());
    }

    @Test
    public void theAgreementShowsUntilAcceptedThenTheSdksStart() { // JA.10, JA.11, JA.2
        // No consent is written here, so the agreement dialog must appear.
        SplashActivity splash = host.launch(SplashActivity.class);
        Dialog dialog = waitForDialog(host);
        assertFalse(splash.isFinishing()); // the countdown ended in the dialog
        TextView content = dialog.findViewById(R.id.tv_content);
        // The agreement text carries its links as ClickableSpans; links[0] and links[1] are taken
        // in text order.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // subSequence(54, 60) is end-exclusive, giving exactly the six characters of the bracketed
        // title.
        assertEquals("《用户协议》", content.getText().subSequence(54, 60).toString());
        links[0].onClick(content);
        Activity page = host.follow();
        assertSame(HtmlFragment.class, page.getIntent().getSerializableExtra("fragment"));
        // Both links open the same HtmlFragment page; only extra_Integer tells them apart, 10087
        // for the first and 10086 for the second.
        assertEquals(10087, page.getIntent().getIntExtra("extra_Integer", 0));
        // Going back returns to the splash with the dialog still up, so the second link and the
        // accept button can still be reached.
        host.back();
        links[1].onClick(content);
        assertEquals(10086, host.follow().getIntent().getIntExtra("extra_Integer", 0));
        host.back();

        // android.R.id.button1 is the positive button of an AlertDialog.
        host.tap(android.R.id.button1); // 同意
        assertTrue(splash.isFinishing());
        // Accepting writes the same flag that consent() writes, so the next start skips the
        // dialog.
        assertTrue(splash.getSharedPreferences("Canstants", Context.MODE_PRIVATE).getBoolean("android_isFirstLauch", false));
        assertTrue(host.follow() instanceof MainActivity);
        // JA.2: the SDKs set up after consent
        assertEquals("zapp-quwang", splash.getSharedPreferences("Canstants", Context.MODE_PRIVATE).getString("channel_name", null));
        // The channel stored in preferences is also the one the statistics service got.
        assertEquals("zapp-quwang", StatService.channel);
        assertEquals("0", Canstants.APP_ID_QQ);
        // The push tags are stored as the string form of their list.
        assertEquals("[431, zappquwang]", PreferenceManager.getString(PreKey.s注册推送Tag, null));
    }

    @Test
    public void aDeepLinkOpensItsGoodsAfterTheMainWindow() { // JA.4, JA.12
        consent();
        // Everything after the scheme is read as id, type, special_id and special_type pairs.
        // setClass makes the launch reach SplashActivity with this data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quapp://id=2001&type=1&special_id=7&special_type=2"));
        link.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = host.launch(SplashActivity.class, link);
        host.waitUntil(splash::isFinishing);
        MainActivity main = (MainActivity) host.follow();
        // Worked mapping: id=2001 gives id "2001", special_id=7 gives param1 "7", special_type=2
        // gives param2 "2", and type=1 becomes the int 1.
        PushEntity push = (PushEntity) main.getIntent().getSerializableExtra("extra_Serializable");
        assertEquals("2001", push.id);
        assertEquals("7", push.param1);
        assertEquals("2", push.param2);
        assertEquals(1, push.type);
        // The second follow is the activity the main window started for the pushed goods.
        Activity detail = host.follow();
        assertSame(GoodsDetailRootFragemet.class, detail.getIntent().getSerializableExtra("fragment"));
        assertEquals("2001", detail.getIntent().getStringExtra("extra_id"));
        // param1 and param2 travel together, in that order, as the detail's string array.
        assertArrayEquals(new String[]{"7", "2"}, detail.getIntent().getStringArrayExtra("extra_Strings"));
    }

    @Test
    public void tappingTheStartAdOpensItsTargetAfterTheMainWindow() { // JA.8, JA.12
        // No consent, so the ad is tapped while the agreement dialog is showing; its target must
        // wait until the agreement is accepted.
        SplashActivity splash = host.launch(SplashActivity.class);
        waitForDialog(host);
        // The ad view is the first child of the splash's parent frame.
        View ad = ((FrameLayout) splash.findViewById(R.id.flayout_parent)).getChildAt(0);
        ad.performClick(); // the ad under the agreement
        host.tap(android.R.id.button1); // 同意
        // Accepting the dialog is what lets the recorded ad tap be reported as a statistics event.
        assertTrue(StatService.reported.contains("event:splashAd:启动页-广告位"));
        MainActivity main = (MainActivity) host.follow();
        SplashAdEntity entity = (SplashAdEntity) main.getIntent().getSerializableExtra("splash");
        // The ad's link_url becomes the detail's extra_id below, because type 1 routes to a goods
        // detail.
        assertEquals("2002", entity.link_url);
        assertEquals(1, entity.type);
        Activity detail = host.follow();
        assertSame(GoodsDetailRootFragemet.class, detail.getIntent().getSerializableExtra("fragment"));
        assertEquals("2002", detail.getIntent().getStringExtra("extra_id"));
        host.findText("清风柔顺洗发水"); // the seed's start ad names a goods the server has
    }

    @Test
    public void theGuideEndsOnItsLastPage() { // JA.5
        SplashActivity splash = host.launch(SplashActivity.class);
        waitForDialog(host);
        // the first start of the 趣网 package (this build is another package) opens the guide so
        splash.startActivityForFragmentForResult(PagerActivity.class, null, 11);
        Activity guide = host.follow();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Five pages, so index 4 is the last.
        assertEquals(5, pager.getAdapter().getCount());
        // false jumps without a scroll animation; settle then lets the pager lay out the new page.
        pager.setCurrentItem(4, false);
        host.settle();
        View last = null;
        // ViewPager keeps neighbouring pages as children, so a child's index is not its page
        // number. The loop keeps the last child that has a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        // Finishing the guide brings the same splash back to the front.
        assertSame(splash, host.follow());
        // The default true makes the assertion fail unless the guide actually wrote false.
        assertFalse(PreferenceManager.getBoolean(PreKey.第一次进入, true));
        // The splash still has no consent, so it goes on to the main window only through the
        // agreement dialog.
        waitForDialog(host); // then on to the main window, through the agreement
        host.tap(android.R.id.button1);
        assertTrue(host.follow() instanceof MainActivity);
    }
}
