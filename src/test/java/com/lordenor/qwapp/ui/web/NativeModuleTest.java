/*
 * Robolectric tests that launch the RN sign page, take the HJNativeModule registered for it, and
 * call its methods by name through Page.invoke the way the JS side would. Each call either starts
 * a screen, which js reads back as the next intent the sign page started, or changes the page
 * itself (its result, finishing, a local broadcast). start must launch the sign page before
 * looking up the module, because the module resolves the sign page as its current activity.
 * Page.opens checks an intent's target fragment and returns that intent so its extras can be
 * asserted.
 */
package com.lordenor.qwapp.ui.web;

import static com.lordenor.qwapp.ui.web.Page.opens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.react.module.HJNativeModule;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.WebActivity;
import com.lordenor.qwapp.ui.bbs.MessageCenterFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyDetailFragment;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.IntegralShoppingFragment;
import com.lordenor.qwapp.ui.shopping.PromotionFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.ui.user.SignActivity;
import com.lordenor.qwapp.ui.user.SignGoodsFragment;
import com.lordenor.qwapp.ui.user.UserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** JJ.15-JJ.17: the app's RN host and its native module, called as the JS side does. */
@RunWith(RobolectricTestRunner.class)
public class NativeModuleTest {
    Host host;
    HJNativeModule module;
    /**
     * This is the activity whose started intents and result the tests inspect.
     */
    Activity screen;

    /** The RN sign page is on screen: the host's context knows it as the current activity. */
    @Before
    public void start() {
        host = new Host();
        screen = host.launch(SignActivity.class);
        // Page.module returns the HJNativeModule instance that the app's package registered for
        // the RN host of the sign page.
        module = Page.module(screen); // JJ.15: the app's package registered it with the host
    }

    @After
    public void stop() {
        host.stop();
    }

    private Intent js(String name, Object... args) throws Exception {
        Page.invoke(host, module, name, args);
        // Page.next returns the intent the call just started from the sign page, so each js call
        // pairs one module method with exactly one intent.
        return Page.next(screen);
    }

    /** JJ.15, JJ.16: JS opens the app's screens through the module. */
    @Test
    public void moduleOpensScreens() throws Exception {
        assertEquals("HJNativeModule", module.getName());
        Class<?> login = AppUIManage.getInstance().getClassForLoginFragment();
        // While logged out, goToActivity and goToMessageCenter both open the login fragment class
        // from AppUIManage instead of their targets.
        opens(login, js("goToActivity", 0, "qdyl", "签到", 0, ""));
        opens(login, js("goToMessageCenter"));
        Page.login(host);
        // After Page.login, the same "qdyl" call opens SignActivity itself.
        assertEquals(SignActivity.class.getName(), js("goToActivity", 0, "qdyl", "签到", 0, "").getComponent().getClassName());
        opens(MessageCenterFragment.class, js("goToMessageCenter"));
        opens(CategoryHomeFragment.class, js("goToActivity", 0, "qbfl", "全部分类", 0, ""));
        Intent main = js("goToActivity", 0, "community", "社区", 0, "");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The "community" key opens MainActivity with extra_Integer 2.
        assertEquals(2, main.getIntExtra("extra_Integer", 0));
        // With first argument 13, the URL opens in WebActivity as extra_String, and the last
        // argument "ad9" is posted to /statistics/ad as ad_id.
        Intent ad = js("goToActivity", 13, "https://m.mall.example/act/5.html", "秋季活动", 3, "ad9");
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://m.mall.example/act/5.html", ad.getStringExtra("extra_String"));
        assertEquals("ad9", host.server.received("/statistics/ad").get(0).param("ad_id"));

        opens(CategoryHomeFragment.class, js("goToCategoryHome", true));
        // The arguments "7", "2", "30", "1", "1", "4" become topic_id "1", extra_Strings {"30",
        // "2"} (third argument first, then second) and extra_Integer 4.
        Intent goods = opens(GoodsDetailRootFragemet.class, js("goToGoodsDetail", "7", "2", "30", "1", "1", "4"));
        assertEquals("1", goods.getStringExtra("topic_id"));
        assertArrayEquals(new String[]{"30", "2"}, goods.getStringArrayExtra("extra_Strings"));
        assertEquals(4, goods.getIntExtra("extra_Integer", 0));
        opens(OnlineServiceFragment.class, js("goToOnlineService"));
        opens(SearchHomeFragment.class, js("goToSearchHome"));
        assertEquals("9", opens(DailyDetailFragment.class, js("goToDailyDetail", "9")).getStringExtra("extra_id"));
        opens(IntegralShoppingFragment.class, js("goToIntegralShop"));
        assertEquals("5", js("goToIntegralGoodsDetail", "5").getStringExtra("extra_id"));
        Intent web = opens(HtmlFragment.class, js("goToWeb", "https://m.mall.example/ht1"));
        // goToWeb opens HtmlFragment with extra_Integer 5 and the URL as extra_id; goToSignRule
        // below uses extra_Integer 1.
        assertEquals(5, web.getIntExtra("extra_Integer", 0));
        assertEquals("https://m.mall.example/ht1", web.getStringExtra("extra_id"));
        assertEquals(1, js("goToSignRule").getIntExtra("extra_Integer", 0));
        opens(PromotionFragment.class, js("goToPromotion"));
        opens(UserInfoFragment.class, js("goToUserInfo"));
    }

    /** JJ.17: sign goods for a result, the sign result, back, and the home scroll state broadcast. */
    @Test
    public void moduleOtherCalls() throws Exception {
        // The receiver is an anonymous class, so it writes into a one-element array; -1 means no
        // broadcast has arrived yet.
        int[] state = {-1};
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                state[0] = intent.getIntExtra(HJNativeModule.RNHOME_SCROLL_STATE, -1);
            }
        }, new IntentFilter("com.solvotra.home.state"));
        // homeScrollStateCallBack sends a local broadcast on "com.solvotra.home.state" carrying
        // the given state under RNHOME_SCROLL_STATE.
        Page.invoke(host, module, "homeScrollStateCallBack", 1);
        assertEquals(1, state[0]);

        Page.invoke(host, module, "goToSignGood", "https://m.mall.example/sign/goods");
        // goToSignGood starts its page for a result rather than with a plain start, so it is read
        // from the for-result queue.
        ShadowActivity.IntentForResult signGoods = shadowOf(screen).getNextStartedActivityForResult();
        opens(SignGoodsFragment.class, signGoods.intent);
        // The sign goods page is started with request code 572.
        assertEquals(572, signGoods.requestCode);
        assertEquals("https://m.mall.example/sign/goods", signGoods.intent.getStringExtra("extra_String"));
        // signSuccess sets RESULT_OK on the sign page, and goBack then finishes it.
        Page.invoke(host, module, "signSuccess");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Page.invoke(host, module, "goBack");
        assertTrue(screen.isFinishing());
    }
}
