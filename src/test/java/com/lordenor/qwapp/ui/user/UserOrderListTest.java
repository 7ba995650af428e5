package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.shopping.OrderDetailFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * JE.10 order list, JE.11 order detail, with the seeded orders of user 1001: 20240301000001 done,
 * 20240305000002 to receive (shipped), 20240310000003 to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class UserOrderListTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        host.stop();
    }

    /** As the user centre opens it (forResult 10007, extra_Integer = tab). */
    private Activity openList(int tab, boolean pick) {
        Bundle args = new Bundle();
        args.putInt("extra_Integer", tab);
        args.putBoolean("extra_boolean", pick);
        return host.openFragment(UserOrderListFragment.class, args);
    }

    private void tapOrder(int row) {
        ListView listView = (ListView) host.find(R.id.listView);
        listView.performItemClick(listView.getChildAt(row), row, row);
        host.settle();
    }

    @Test
    public void theOrderListFiltersByState() {
        ShoppingCarTest.login(host, "1001");
        openList(1, false);
        assertEquals("1", host.server.received("/order/list").get(0).param("type"));
        assertTrue(host.texts().contains("订单编号：20240310000003"));
        assertFalse(host.texts().contains("订单编号：20240305000002"));

        host.tapText("待收货");
        assertTrue(host.texts().contains("订单编号：20240305000002"));
        assertFalse(host.texts().contains("订单编号：20240310000003"));
        host.tapText("全部");
        assertTrue(host.texts().contains("实付：¥55"));
        assertEquals(3, ((ListView) host.find(R.id.listView)).getCount());
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        openList(0, false);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAnOrderHandsItBack() {
        ShoppingCarTest.login(host, "1001");
        Activity page = openList(0, true);
        host.findText("选择订单");
        tapOrder(0);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        OrderListEntity.Order order = (OrderListEntity.Order) shadowOf(page).getResultIntent().getSerializableExtra("extra_Serializable");
        assertEquals("20240310000003", order.order_sn);
        assertEquals("待付款", order.order_status);
    }

    @Test
    public void theDetailShowsTheOrderAndConfirmsReceipt() {
        ShoppingCarTest.login(host, "1001");
        openList(3, false);
        tapOrder(0);
        Activity detail = host.follow();
        assertEquals(OrderDetailFragment.class, detail.getIntent().getSerializableExtra("fragment"));
        host.findText("待收货");
        host.findText("运输中"); // the latest logistics record
        host.findText("小明");
        host.findText("香薰蜡烛");

        host.tapText("确认收货");
        assertEquals(4, host.server.store.list("orders").getJSONObject(1).getIntValue("state"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        host.findText("待评价");
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
