/*
 * Drives the cart page and the order-confirm page through Robolectric against the host's server,
 * whose store each test seeds before it logs in. start builds a Host, prepares Fresco and rewrites
 * the store's goods and cart lists. After that, user 1001 owns three rows (one selected, one
 * unselected, one for off-sale goods) and user 1002 owns one. Tests log in through login, open
 * ShoppingCarFragment and check both the screen and the requests the server recorded. checkout
 * chains the cart's checkout button to the order page that the later tests inspect, and stop tears
 * the host down after each test.
 */
package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Req;

/**
 * JE.1 cart, JE.2 order confirm: the cart as Check_UserCenterFragment2 and the web bridge open it,
 * with goods and cart rows set in the server for a logged-in member (member price 55 for goods 9001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class ShoppingCarTest {
    /**
     * Created fresh in start and stopped in stop, so no activity, request log or store edit
     * carries over from one test to the next.
     */
    Host host;

    /** Logs the user in as the login page does: the server's token and its user info. */
    public static void login(Host host, String userId) {
        // Round-trips the store's user JSON through fastjson to get a UserInfoEntity with the same
        // fields, then swaps in the token the server issues for that user, so the app's later
        // requests carry the server's own token for userId.
        UserInfoEntity info = JSON.parseObject(JSON.toJSONString(host.server.store.user(userId)), UserInfoEntity.class);
        info.info.token = host.server.loginToken(userId);
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), info);
    }

    /**
     * Only id, name and the two prices are set, all as strings; any other field, such as
     * is_on_sale, is absent unless the caller adds it, as start does for 9003.
     */
    static JSONObject goods(String id, String name, String appPrice, String userPrice) {
        return JSON.parseObject("{\"goods_id\":\"" + id + "\",\"goods_name\":\"" + name + "\",\"app_price\":\"" + appPrice
                + "\",\"user_price\":\"" + userPrice + "\"}");
    }

    /**
     * selected is written as 1 or 0, not as a boolean; for example row(1, "1001", "9001", 2, true)
     * gives rec_id 1, goods_number 2, selected 1.
     */
    static JSONObject row(int recId, String userId, String goodsId, int number, boolean selected) {
        return JSON.parseObject("{\"rec_id\":" + recId + ",\"user\":\"" + userId + "\",\"goods_id\":\"" + goodsId
                + "\",\"goods_number\":" + number + ",\"selected\":" + (selected ? 1 : 0) + "}");
    }

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // Appends to the goods list the store already holds instead of clearing it, so the three
        // new entries end the list; the first test relies on that when it takes size() - 2 as
        // goods 9002.
        JSONArray goods = host.server.store.list("goods");
        goods.add(goods("9001", "按摩精油", "59.00", "55.00"));
        goods.add(goods("9002", "香薰蜡烛", "39.00", "39.00"));
        JSONObject off = goods("9003", "下架商品", "9.00", "9.00");
        // The off-sale flag is what turns 9003's cart row into an invalid row with no check box or
        // count.
        off.put("is_on_sale", 0);
        goods.add(off);
        JSONArray cart = host.server.store.list("cart");
        // Clearing first leaves exactly these four rows: rec ids 1 to 3 for 1001 and 4 for 1002,
        // the numbers the remove, checkout and badge assertions depend on.
        cart.clear();
        cart.add(row(1, "1001", "9001", 2, true));
        cart.add(row(2, "1001", "9002", 1, false));
        cart.add(row(3, "1001", "9003", 1, false));
        cart.add(row(4, "1002", "9002", 5, true));
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * row is the index among the list's visible children, not an adapter position; settling
     * afterwards lets the request and the redraw finish before anything is asserted.
     */
    private void tapInRow(int row, int id) {
        ((ListView) host.find(R.id.listView)).getChildAt(row).findViewById(id).performClick();
        host.settle();
    }

    private Req last(String path) {
        // Returns the newest recorded request for the path; with no request recorded, get(-1)
        // throws IndexOutOfBoundsException.
        return host.server.received(path).get(host.server.received(path).size() - 1);
    }

    /** Opens the cart and checks out; returns the cart page. */
    private FragmentActivity checkout(String userId) {
        // Logs in before opening, so the cart's first load is already for this user. follow then
        // moves to the page the checkout button started, while the cart activity itself is
        // returned for result handling.
        login(host, userId);
        FragmentActivity cart = (FragmentActivity) host.openFragment(ShoppingCarFragment.class, null);
        host.tap(R.id.tv_goBuy);
        host.follow();
        return cart;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCartShowsTheServersRowsAndTotal() {
        JSONArray goods = host.server.store.list("goods");
        // size() - 2 is 9002 because start appended 9001, 9002, 9003 last; putAll keeps its id and
        // only widens the price. The total stays 2 × 55 = 110.00 because the row is unselected.
        goods.getJSONObject(goods.size() - 2).putAll(goods("9002", "香薰蜡烛", "109.90", "109.90")); // unselected
        login(host, "1001");
        host.openFragment(ShoppingCarFragment.class, null);
        assertTrue(host.texts().contains("按摩精油"));
        assertTrue(host.texts().contains("¥55")); // the member price
        assertTrue(host.texts().contains("香薰蜡烛"));
        // the price reads on one line (320dp wide)
        assertEquals(1, ((TextView) ((ListView) host.find(R.id.listView)).getChildAt(1).findViewById(R.id.tv_price)).getLineCount());
        assertTrue(host.texts().contains("已失效")); // off sale: no check box, no count
        assertFalse(host.texts().contains("×5")); // another user's row
        host.findText("合计：¥110.00");
        host.findText("去结算(1)");
        // the count the tab badge shows
        assertEquals(3, PreferenceManager.getInt(PreferenceManager.PreKey.i购物车商品数, 0));
    }

    /** JE.1: a row's image opens a package's page, or the goods detail with its special id, type and spec. */
    @Test
    public void rowImagesOpenThePackageOrTheSpecialGoods() {
        JSONArray cart = host.server.store.list("cart");
        cart.clear();
        // A package row is marked by extension_code package_buy; the second row carries the
        // attribute id and the special id and type that the detail page receives.
        cart.add(JSON.parseObject("{rec_id:5,user:'1001',goods_id:'201',goods_number:1,extension_code:'package_buy'}"));
        cart.add(JSON.parseObject("{rec_id:6,user:'1001',goods_id:'101',goods_number:1,goods_attr_id:'1012',special_id:'7',special_type:'2'}"));
        login(host, "1001");
        host.openFragment(ShoppingCarFragment.class, null);
        tapInRow(0, R.id.iv_image);
        // The shadow of the current activity hands over the intent the image tap started, removing
        // it so the second tap's intent comes next.
        Intent pack = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(GoodsPackageFragment.class, pack.getSerializableExtra("fragment"));
        assertEquals("201", pack.getStringExtra("extra_id"));
        assertFalse(pack.getBooleanExtra("extra_boolean", true));
        tapInRow(1, R.id.iv_image);
        Intent detail = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(GoodsDetailRootFragemet.class, detail.getSerializableExtra("fragment"));
        // Special id and type travel together as a string array in that order, while goods_attr_id
        // arrives as an int.
        assertArrayEquals(new String[]{"7", "2"}, detail.getStringArrayExtra("extra_Strings"));
        assertEquals(1012, detail.getIntExtra("extra_Integer", 0));
    }

    @Test
    public void selectAndCountChangeTheTotal() {
        login(host, "1001");
        host.openFragment(ShoppingCarFragment.class, null);
        // Selecting 9002 makes the request list every selected rec id ("1,2"), and the total
        // becomes 2 × 55 + 39 = 149.00.
        tapInRow(1, R.id.layout_operator);
        assertEquals("1,2", last("/cart/select").param("rec_ids"));
        host.findText("合计：¥149.00");
        host.findText("去结算(2)");

        // Adding raises 9001 to 3, so 3 × 55 + 39 = 204.00; reducing brings it back to 2 and to
        // 149.00.
        tapInRow(0, R.id.tv_add);
        assertEquals("3", last("/cart/number").param("goods_number"));
        host.findText("合计：¥204.00");
        tapInRow(0, R.id.tv_reduce);
        host.findText("合计：¥149.00");

        // Child 2 is the off-sale 9003 row, which has a remove button instead of a check box and
        // count.
        tapInRow(2, R.id.tv_remove);
        assertEquals(3, host.server.store.list("cart").size()); // row 3 left, the other user's stays
        // every valid row is selected, so the select-all box unselects them
        host.tap(R.id.layout_checkbox_all);
        assertEquals("cancel", last("/cart/select").param("action"));
        host.findText("合计：¥0.00");
        assertFalse(host.findText("去结算").isEnabled());
    }

    @Test
    public void checkoutOpensTheOrderWithTheSelectedRows() {
        checkout("1001");
        // Only rec 1 is selected, so the order check asks for that row alone, and the unselected
        // 9002 does not appear.
        assertEquals("1", last("/order/check").param("rec_ids"));
        assertTrue(host.texts().contains("按摩精油"));
        assertTrue(host.texts().contains("×2"));
        assertFalse(host.texts().contains("香薰蜡烛"));
        host.findText("小明  13800000001");
        // 118 is 2 × 59 at app price, the saving is 2 × (59 − 55) = 8, and 118 − 8 = 110 is left
        // to pay.
        assertTrue(host.texts().contains("¥118")); // goods at app price
        assertTrue(host.texts().contains("-¥8")); // member price saving
        assertTrue(host.texts().contains("¥110")); // to pay
    }

    @Test
    public void aCouponChosenForTheOrderLowersTheTotal() {
        // Replaces the store's coupon list with two coupons for 1001. Against a 110 order only the
        // one with min_amount 100 qualifies, hence "1张可用".
        JSONArray coupons = new JSONArray();
        host.server.store.obj("coupons").put("list", coupons);
        coupons.add(JSON.parseObject("{\"bonus_id\":\"71\",\"user_id\":\"1001\",\"type_money\":10,\"min_amount\":100,"
                + "\"bonus_description\":\"满100减10,全场通用\",\"start_date\":\"1700000000\",\"end_date\":\"4000000000\"}"));
        coupons.add(JSON.parseObject("{\"bonus_id\":\"72\",\"user_id\":\"1001\",\"type_money\":50,\"min_amount\":500,"
                + "\"bonus_description\":\"满500减50,全场通用\",\"start_date\":\"1700000000\",\"end_date\":\"4000000000\"}"));
        checkout("1001");
        host.findText("1张可用");
        host.tap(R.id.layout_selectCoupon);
        Activity choice = host.follow();
        assertTrue(choice instanceof SelectCouponActivity);
        host.findText("满500元可用"); // the one this order cannot use, and why
        ((ListView) host.find(R.id.listView)).getChildAt(0).performClick(); // picks and closes
        assertTrue(choice.isFinishing());

        // Back on the order page, the check is requested again with bonus_id 71 and the total
        // drops to 110 − 10 = 100.
        host.follow();
        assertEquals("71", last("/order/check").param("bonus_id"));
        host.findText("满100减10");
        assertTrue(host.texts().contains("-¥10"));
        assertTrue(host.texts().contains("¥100"));
    }

    @Test
    public void submittingCreatesTheOrderAndOpensTheCashier() {
        FragmentActivity cart = checkout("1001");
        // Submitting ends the order page with RESULT_OK. The store gains an order of 110 in state
        // 1, and the cart drops from four rows to three.
        host.tap(R.id.tv_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(host.current()).getResultCode());
        JSONArray orders = host.server.store.list("orders");
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(110.0, order.getDoubleValue("order_amount"), 0.001);
        assertEquals(1, order.getIntValue("state"));
        assertEquals(3, host.server.store.list("cart").size()); // row 1 left the cart

        // The next page is the cashier, an OrderResultFragment page showing the amount to pay.
        Activity cashier = host.follow();
        host.findText("确认支付¥110");
        assertEquals(OrderResultFragment.class, cashier.getIntent().getSerializableExtra("fragment"));
        // the order page's OK reloads the cart (handed over directly: Robolectric keys results by
        // intent filter, and every page is a CommonActivity)
        cart.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(3123, Activity.RESULT_OK, null);
        host.settle();
        // Two /cart requests: the first load when the cart opened and the reload this result
        // triggered.
        assertEquals(2, host.server.received("/cart").size());
    }

    @Test
    public void anOrderWithoutAddressAsksForOneBeforeItIsMade() {
        // 1002's order has no address and a shipping fee. Submitting shows a toast and keeps the
        // page open, and only after the address dialog is confirmed does submit close it.
        checkout("1002");
        host.findText("请填写收货地址");
        assertTrue(host.texts().contains("+¥10")); // this member's shipping fee
        host.tap(R.id.tv_submit);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(host.current().isFinishing());

        host.tap(R.id.layout_takeinfo);
        host.type(R.id.edit_name, "小红");
        host.type(R.id.edit_phone, "13900000002");
        host.type(R.id.edit_address, "北京市朝阳区1号");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        host.findText("小红  13900000002");
        host.tap(R.id.tv_submit);
        assertTrue(host.current().isFinishing());
    }
}
