package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.db.BrowserHistoryDb;
import com.lordenor.qwapp.entity.HistoryEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.player.VideoPlayerActivity;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.CommonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * JD.1–JD.6: the goods detail as HomeEntity.gotoActivity(1, id) opens it, with goods 101 of
 * goods.json (two specs, five parameters, a video, two comments).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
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

    /** JD.1: the server's goods, its price, promotion and comment count. */
    @Test
    public void detailOpensFromLinkAndShowsServerGoods() {
        host.server.store.list("goods").getJSONObject(0).put("app_price", "35.50");
        Activity detail = openDetail("101");
        assertTrue(((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof GoodsDetailRootFragemet);
        host.findText("手工红糖姜茶");
        host.findText("¥35.5");
        host.findText("满99元包邮");
        host.findText("评价(2)");
        assertEquals("101", host.server.received("/goods/detail").get(0).param("goods_id"));
    }

    /** An unknown goods shows the error view; once the server has it, 重新加载 shows it. */
    @Test
    public void unknownGoodsRetriesAfterError() {
        openDetail("999");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        JSONObject goods = (JSONObject) host.server.store.list("goods").getJSONObject(2).clone();
        goods.put("goods_id", "999");
        host.server.store.list("goods").add(goods);
        host.tap(R.id.btn_reLoad);
        host.findText("保温杯 500ml");
    }

    /** JD.1 add to cart: the picked spec lands in the server's cart; the same spec again adds up. */
    @Test
    public void addToCartPicksSpecAndChangesServerCart() {
        login();
        Activity detail = openDetail("101");
        host.tap(R.id.tv_addCar);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 三盒装
        host.settle();
        host.tap(R.id.tv_addCar);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        host.settle();
        JSONArray cart = host.server.store.list("cart");
        assertEquals(1, cart.size());
        JSONObject row = cart.getJSONObject(0);
        assertEquals("1001", row.getString("user"));
        assertEquals("1012", row.getString("goods_attr_id"));
        assertEquals(2, row.getIntValue("goods_number"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** JD.1 buy now: a goods with one spec goes in without asking, then the cart opens. */
    @Test
    public void buyNowAddsTheOnlySpecAndOpensCart() {
        login();
        openDetail("102");
        host.tap(R.id.tv_goBuy);
        assertEquals("1021", host.server.store.list("cart").getJSONObject(0).getString("goods_attr_id"));
        assertEquals(ShoppingCarFragment.class, fragmentOf(shadowOf(host.current()).getNextStartedActivity()));
    }

    /** A guest is sent to the login page and the cart stays empty. */
    @Test
    public void guestIsSentToLoginFirst() {
        openDetail("102");
        host.tap(R.id.tv_addCar);
        host.tap(R.id.rlayout_favorite);
        assertEquals(AppUIManage.getInstance().getClassForLoginFragment(), fragmentOf(shadowOf(host.current()).getNextStartedActivity()));
        assertTrue(host.server.store.list("cart").isEmpty());
        assertTrue(host.server.received("/goods/collect").isEmpty());
    }

    /** JD.1 favourite: a tap keeps it on the server, a second tap drops it; a reopened detail knows. */
    @Test
    public void favouriteToggles() {
        login();
        openDetail("101");
        host.tap(R.id.rlayout_favorite);
        assertEquals("已收藏", ((android.widget.TextView) host.find(R.id.tv_favorite)).getText().toString());
        assertEquals("101", host.server.store.list("collections").getJSONObject(0).getString("goods_id"));
        openDetail("101");
        assertEquals("已收藏", ((android.widget.TextView) host.find(R.id.tv_favorite)).getText().toString());
        host.tap(R.id.rlayout_favorite);
        assertEquals("收藏", ((android.widget.TextView) host.find(R.id.tv_favorite)).getText().toString());
        assertTrue(host.server.store.list("collections").isEmpty());
    }

    /** Viewing a detail records it in the history: newest first, each goods once. */
    @Test
    public void historyRecordsViewedGoods() {
        BrowserHistoryDb.getInstance(RuntimeEnvironment.getApplication()).clear();
        openDetail("101");
        openDetail("102");
        openDetail("101");
        List<HistoryEntity> history = BrowserHistoryDb.getInstance(RuntimeEnvironment.getApplication()).getHistory();
        assertEquals(2, history.size());
        assertEquals("101", history.get(0).goods_id);
        assertEquals("手工红糖姜茶", history.get(0).goods_name);
        assertEquals("102", history.get(1).goods_id);
    }

    /** JD.6: the detail's 猜你喜欢 grid shows the best sellers; a tap opens that goods' detail. */
    @Test
    public void guessYouLikeRoutesTapToDetail() {
        openDetail("101");
        host.findText("猜 你 喜 欢");
        host.tapText("保温杯 500ml");
        host.follow();
        host.findText("¥69");
        assertEquals("103", host.current().getIntent().getStringExtra("extra_id"));
    }

    /** JD.2, JD.4: the 详情 tab loads images and parameters: four rows, then all of them. */
    @Test
    public void detailTabShowsImagesAndParameters() {
        openDetail("101");
        ((ViewPager) host.find(R.id.vp_content)).setCurrentItem(1);
        host.settle();
        host.findText("图文详情");
        host.findText("产地");
        assertEquals(4, ((android.view.ViewGroup) host.find(R.id.llayout_attrs)).getChildCount());
        host.tap(R.id.tv_more);
        assertEquals(View.VISIBLE, host.find(R.id.lst_attrs).getVisibility());
        assertEquals(5, ((android.widget.ListView) host.find(R.id.lst_attrs)).getAdapter().getCount());
        // header (params), header (video), three images
        assertEquals(5, ((android.support.v7.widget.RecyclerView) host.find(R.id.recycler_goods_detail)).getAdapter().getItemCount());
        // a later loadGoodsInfo on the shown page asks for nothing again
        for (android.support.v4.app.Fragment page : ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (page instanceof GoodsDetailSecondFragment) {
                ((GoodsDetailSecondFragment) page).loadGoodsInfo();
            }
        }
        host.settle();
        assertEquals(1, host.server.received("/goods/images").size());
        assertEquals(5, ((android.support.v7.widget.RecyclerView) host.find(R.id.recycler_goods_detail)).getAdapter().getItemCount());
    }

    /** JD.3, JD.5: off Wi-Fi the video asks first; 确定 opens the player with the goods video. */
    @Test
    public void videoAsksOffWifiThenPlays() {
        openDetail("101");
        ((ViewPager) host.find(R.id.vp_content)).setCurrentItem(1);
        host.settle();
        host.tap(R.id.layout_start);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity player = host.follow();
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals("https://video.mall.example/goods/101.mp4", player.getIntent().getStringExtra("extra_id"));
    }

    private Activity openDetail(String goodsId) {
        Activity from = host.current() != null ? host.current() : host.openFragment(PromotionFragment.class, null);
        HomeEntity.gotoActivity(1, goodsId, from);
        return host.follow();
    }

    private void login() {
        UserInfoEntity user = new UserInfoEntity();
        user.info = user.new Info();
        user.info.user_id = "1001";
        user.info.token = host.server.loginToken("1001");
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private static Object fragmentOf(Intent intent) {
        return intent.getSerializableExtra(CommonActivity._EXTRA_FRAGMENT);
    }
}
