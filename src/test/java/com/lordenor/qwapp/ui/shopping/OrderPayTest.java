package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.OrderEntity;
import com.lordenor.qwapp.entity.WeiXinPayEntity;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.solvotra.ha.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * JE.4–JE.9: the cashier with seeded order 20240310000003 (user 1001, ¥55, waiting for payment). The
 * pay stand-ins answer unpaid, and WeChat is not installed here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class OrderPayTest {
    static final String SN = "20240310000003";
    Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ShoppingCarTest.login(host, "1001");
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The cashier as the order pages open it, for the order the server answers. */
    private Activity openCashier(String defaultPayCode, boolean fromOrderList) {
        host.server.store.obj("pay").put("default_pay_code", defaultPayCode);
        String answer = "{\"order_sn\":\"" + SN + "\",\"order_amount\":55,\"default_order_payment\":[{\"pay_code\":\"" + defaultPayCode
                + "\"}],\"other_order_payment\":[{\"pay_code\":\"alipay\"},{\"pay_code\":\"wxpay\"},{\"pay_code\":\"unionpay\"}]}";
        Bundle args = new Bundle();
        args.putSerializable("extra_Serializable", JSON.parseObject(answer, OrderEntity.class));
        args.putBoolean("extra_boolean", fromOrderList);
        return host.openFragment(OrderResultFragment.class, args);
    }

    private void waitForToast() {
        host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theCashierShowsTheAmountAndTheOfferedMethods() {
        openCashier("alipay", false);
        host.findText("¥55");
        host.findText("确认支付¥55");
        assertEquals(View.VISIBLE, host.find(R.id.tv_zhifubao).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.tv_yinhangka).getVisibility());
        assertEquals(View.GONE, host.find(R.id.tv_weixin).getVisibility()); // no WeChat on this device
    }

    @Test
    public void alipayAndUnionPayAskTheServerAndStayUnpaid() {
        Activity cashier = openCashier("alipay", false);
        host.tap(R.id.tv_zhifubao);
        waitForToast();
        assertEquals(SN, host.server.received("/pay/alipay").get(0).param("order_sn"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        host.tap(R.id.tv_yinhangka);
        assertEquals(SN, host.server.received("/pay/unionpay").get(0).param("order_sn"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void anOrderNoLongerWaitingForPaymentGetsTheServersMessage() {
        host.server.store.list("orders").getJSONObject(2).put("state", 0); // 20240310000003 cancelled
        openCashier("alipay", false);
        host.tap(R.id.tv_submit); // the default way
        assertEquals("订单不是待付款状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatThroughSwiftPassStaysUnpaid() {
        host.server.store.obj("pay").put("wx_via", "swiftpass");
        openCashier("wxpay", false);
        host.tap(R.id.tv_submit);
        assertEquals("wx00000000000000a1", Canstants.APP_ID_WERXIN);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPaysThroughItsCallbackAndThePayResultOpens() {
        Activity cashier = openCashier("wxpay", false);
        host.tap(R.id.tv_submit);
        assertEquals(SN, host.server.received("/pay/weixin").get(0).param("order_sn"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // the SDK finds no WeChat

        // WeChat's answer reaches wxapi.WXPayEntryActivity, which hands it to the cashier
        WXPayEntryActivity callback = host.launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        callback.onResp(resp);
        host.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cashier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());

        Activity result = host.follow();
        assertEquals(PayResultFragment.class, result.getIntent().getSerializableExtra("fragment"));
        host.findText("订单编号：" + SN);
        // the ad the pay answer carried goes along
        assertEquals("支付有礼", ((WeiXinPayEntity.AfterSettlementAd) result.getIntent().getSerializableExtra("extra_Serializable")).main_title);
    }

    @Test
    public void backFromTheCashierGoesToTheOrdersTabOfMainActivity() {
        Activity cashier = openCashier("alipay", true);
        assertTrue(cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertMainActivityTab4(shadowOf(cashier).getNextStartedActivity());
        host.tap(R.id.tv_titleBar_back); // from the order list the title back goes there too
        assertMainActivityTab4(shadowOf(cashier).getNextStartedActivity());
    }

    private static void assertMainActivityTab4(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("extra_Integer", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
