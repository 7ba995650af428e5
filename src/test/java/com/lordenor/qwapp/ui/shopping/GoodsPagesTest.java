package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * JD.9–JD.12: comments, points shop, promotions and packages, opened in CommonActivity as their
 * callers open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class GoodsPagesTest {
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

    /** JD.9 (bridge clickOnComment): the goods' comments with their stars. */
    @Test
    public void commentsShowTheGoodsComments() {
        host.openFragment(GoodsCommentListFragment.class, args("101"));
        host.findText("商品评价");
        host.findText("味道很正, 冬天必备");
        host.findText("★★★★");
        assertTrue(host.texts().indexOf("手感柔软") < 0); // goods 102's
    }

    /** JD.10: the user's points and the points goods; with extra_id only that one; tap → detail. */
    @Test
    public void pointsShopShowsPointsGoods() {
        login();
        host.openFragment(IntegralShoppingFragment.class, null);
        host.findText("我的积分: 120");
        host.findText("积分兑换 帆布袋");
        host.findText("500积分");
        host.openFragment(IntegralShoppingFragment.class, args("105"));
        assertTrue(host.texts().indexOf("积分兑换 帆布袋") < 0);
        host.tapText("积分兑换 陶瓷碗");
        host.follow();
        host.findText("500积分");
        assertEquals("105", host.current().getIntent().getStringExtra("extra_id"));
    }

    /** JD.11: the promotions; a tap goes where the promotion links (here goods 103). */
    @Test
    public void promotionTapGoesToItsTarget() {
        host.openFragment(PromotionFragment.class, new Bundle());
        host.findText("暖冬好物 低至5折");
        host.tapText("保温杯第二件半价");
        host.follow();
        host.findText("保温杯 500ml");
    }

    /** JD.12: from the cart the package is only shown; from a goods detail it can go into the cart. */
    @Test
    public void packageShowsGoodsAndGoesIntoCart() {
        Bundle bundle = args("201");
        bundle.putBoolean("extra_boolean", false);
        host.openFragment(GoodsPackageFragment.class, bundle);
        host.findText("暖冬组合");
        host.findText("纯棉四件套");
        host.findText("省 ¥9.9");
        assertEquals(View.GONE, host.find(R.id.tv_addCar).getVisibility());

        login();
        HomeEntity.gotoActivity(1, "101", host.current());
        host.follow();
        host.tapText("套餐: 暖冬组合");
        host.follow();
        host.tap(R.id.tv_addCar);
        JSONObject row = host.server.store.list("cart").getJSONObject(0);
        assertEquals("201", row.getString("goods_id"));
        assertEquals("package_buy", row.getString("extension_code"));
    }

    private static Bundle args(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        return bundle;
    }

    private void login() {
        UserInfoEntity user = new UserInfoEntity();
        user.info = user.new Info();
        user.info.user_id = "1001";
        user.info.token = host.server.loginToken("1001");
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), user);
    }
}
