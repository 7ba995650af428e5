package ha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.GoodsPackageFragment;
import com.lordenor.qwapp.ui.shopping.OrderFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarTest;
import com.solvotra.ha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.Req;

/**
 * JL.14–JL.21: the review cart (config status not 1) with goods of the seed data in member 1001's
 * cart: 101 with its first spec, 103, package 201, gift 104 (price 0) and two rows of 105, off sale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h1600dp")
public class ReviewCartTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        for (Object g : host.server.store.list("goods")) {
            if ("105".equals(((JSONObject) g).getString("goods_id"))) {
                ((JSONObject) g).put("is_on_sale", 0);
            }
        }
        JSONArray cart = host.server.store.list("cart");
        cart.clear();
        String[][] rows = {{"101", "2", "1011", "1", ""}, {"103", "1", "", "0", ""}, {"201", "1", "", "0", "package_buy"},
                {"104", "1", "", "0", ""}, {"105", "1", "", "0", ""}, {"105", "3", "", "0", ""}};
        for (int i = 0; i < rows.length; i++) {
            cart.add(JSON.parseObject("{\"rec_id\":" + (i + 1) + ",\"user\":\"1001\",\"goods_id\":\"" + rows[i][0] + "\",\"goods_number\":"
                    + rows[i][1] + ",\"goods_attr_id\":\"" + rows[i][2] + "\",\"selected\":" + rows[i][3] + ",\"extension_code\":\"" + rows[i][4] + "\"}"));
        }
        ShoppingCarTest.login(host, "1001");
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, false);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The cart as the review home's cart icon and the cart tab open it. */
    Activity open() {
        Class<?> page = AppUIManage.getInstance().getBuyCarPage().getClass();
        assertEquals(QuWangBuyCarPage.class, page);
        return host.openFragment(page, null);
    }

    View row(int i, int id) {
        return ((ListView) host.find(R.id.listView)).getChildAt(i).findViewById(id);
    }

    void tap(int i, int id) {
        row(i, id).performClick();
        host.settle();
    }

    Req last(String path) {
        List<Req> all = host.server.received(path);
        return all.get(all.size() - 1);
    }

    Intent started() {
        return shadowOf(host.current()).getNextStartedActivity();
    }

    @Test
    public void cartShowsRowsAdsTotalAndRecommendations() {
        host.server.store.obj("cart_ads").putAll(JSON.parseObject("{\"top_ad\":{\"type\":1,\"link_url\":\"102\",\"img_url\":\"http://img/top.png\"},"
                + "\"float_ad\":{\"type\":5,\"link_url\":\"12\",\"img_url\":\"http://img/red.png\"}}"));
        open();
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(Arrays.asList("手工红糖姜茶", "单盒装", "¥79.8", "×2", "暖冬组合", "¥229", "赠品",
                "积分兑换 帆布袋", "失效宝贝", "去结算(1)", "79.80")));
        assertEquals(8, PreferenceManager.getInt(PreferenceManager.PreKey.i购物车商品数, 0)); // headers counted
        assertEquals("796", last("/ads/position").param("position_id"));

        host.tap(R.id.iv_top);
        assertEquals(GoodsDetailRootFragemet.class, started().getSerializableExtra("fragment"));
        host.tap(R.id.iv_close);
        assertFalse(host.find(R.id.layout_red).isShown());
        RecyclerView grid = (RecyclerView) host.find(R.id.rv_tj);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        host.settle();
        assertEquals("101", started().getStringExtra("extra_id"));
    }

    @Test
    public void rowTapsOpenGoodsOrPackage() {
        open();
        tap(0, R.id.iv_image);
        Intent detail = started();
        assertEquals(GoodsDetailRootFragemet.class, detail.getSerializableExtra("fragment"));
        assertEquals("101", detail.getStringExtra("extra_id"));
        assertEquals(1011, detail.getIntExtra("extra_Integer", 0));
        tap(2, R.id.tv_name);
        Intent pack = started();
        assertEquals(GoodsPackageFragment.class, pack.getSerializableExtra("fragment"));
        assertEquals("201", pack.getStringExtra("extra_id"));
    }

    @Test
    public void selectRowsAndAll() {
        open();
        tap(1, R.id.layout_operator);
        assertEquals("1,2", last("/cart/select").param("rec_ids"));
        host.findText("148.80");
        host.findText("去结算(2)");
        assertTrue(((CheckBox) row(1, R.id.iv_operator)).isChecked());

        host.tap(R.id.layout_checkbox_all);
        assertEquals("check", last("/cart/select").param("action"));
        host.findText("去结算(4)"); // the gift row too
        host.findText("377.80");
        assertTrue(((CheckBox) host.find(R.id.checkbox_all)).isChecked());
        host.tap(R.id.layout_checkbox_all);
        assertEquals("cancel", last("/cart/select").param("action"));
        assertFalse(host.findText("去结算").isEnabled());
        host.findText("0.00");
    }

    @Test
    public void countAndSpecChangeTheRow() {
        open();
        tap(0, R.id.iv_edit);
        assertTrue(row(0, R.id.layout_edit).isShown());
        tap(0, R.id.iv_add);
        assertEquals("3", last("/cart/number").param("goods_number"));
        host.findText("119.70");
        tap(0, R.id.iv_delete);
        assertEquals(2, host.server.store.list("cart").getJSONObject(0).getIntValue("goods_number"));
        assertFalse(row(1, R.id.tv_select_attr).isShown()); // 103 has no specs

        tap(0, R.id.tv_select_attr);
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("三盒装 [¥70]", dialog.getItems()[1].toString());
        dialog.clickOnItem(1);
        host.settle();
        assertEquals("1012", last("/cart/number").param("goods_attr_id"));
        assertEquals(2, host.server.received("/cart").size()); // reloaded
        tap(0, R.id.tv_complete);
        assertTrue(host.texts().containsAll(Arrays.asList("三盒装", "¥219.8", "×2", "219.80")));
    }

    @Test
    public void deleteRowsAndMoveToFavourites() {
        open();
        tap(7, R.id.iv_remove);
        assertEquals("6", last("/cart/delete").param("rec_id"));
        assertEquals(5, host.server.store.list("cart").size());
        host.tapText("清空失效宝贝");
        assertEquals("5", last("/cart/delete/batch").param("delete_ids"));
        assertFalse(host.texts().contains("失效宝贝"));

        host.tap(R.id.tv_titleBar_right); // 管理
        assertFalse(host.find(R.id.layout_accounts).isShown());
        host.tap(R.id.tv_move_collect);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(0, R.id.layout_operator);
        host.tap(R.id.tv_move_collect);
        assertEquals("101", last("/goods/collect").param("goods_ids"));
        tap(1, R.id.layout_operator);
        host.tap(R.id.tv_delete_select);
        assertEquals("", last("/cart/delete/batch").param("rec_ids")); // row 1 was the checked one
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(last("/cart/delete/batch").param("delete_ids").split(",")).stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals(2, host.server.store.list("cart").size());
    }

    @Test
    public void checkoutHandsTheSelectedRowsToTheOrder() {
        Activity cart = open();
        StatService.reported.clear();
        host.tap(R.id.tv_goBuy);
        Intent order = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(OrderFragment.class, order.getSerializableExtra("fragment"));
        assertEquals(79.8, order.getDoubleExtra("extra_double", 0), 0.001);
        assertEquals(1, ((List<?>) order.getSerializableExtra("extra_Serializable")).size());
        // the order took the rows; its OK reloads the cart
        host.server.store.list("cart").clear();
        ((FragmentActivity) cart).getSupportFragmentManager().getFragments().get(0).onActivityResult(3123, Activity.RESULT_OK, null);
        host.settle();
        host.findText("购物车还是空的");
        host.tap(R.id.tv_go);
        assertEquals("com.lordenor.qwapp.ui.home.MainActivity", started().getComponent().getClassName());

        host.tap(R.id.tv_titleBar_back);
        assertTrue(cart.isFinishing());
        assertTrue(StatService.reported.containsAll(Arrays.asList("event:shopToPay:购物车-去结算", "event:shopToReturn:购物车-返回")));
    }
}
