package com.lordenor.qwapp.ui.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** JG.13–JG.17: the user's coupons, redeem codes, the coupon history. */
public class CouponsTest extends UserTestBase {

    @Before
    public void user() {
        login("1001");
    }

    /** JG.17 / JG.13 / JG.16: the centre's coupon page lists the valid coupons; its footer opens the history. */
    @Test
    public void listsTheValidCouponsAndLeadsToTheHistory() {
        JSONObject soon = host.server.store.obj("coupons").getJSONArray("list").getJSONObject(1);
        soon.put("end_date", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        host.openFragment(CouponFragment.class, null);
        assertTrue(host.texts().containsAll(asList("¥20", "满199可用", "全场通用", "¥10", "即将过期", "立即使用")));
        assertFalse(host.texts().contains("¥5")); // used
        host.tapText("查看历史优惠券");
        assertTrue(host.follow() != null && page() instanceof CouponHistoryFragment);
        assertTrue(host.texts().containsAll(asList("历史优惠券", "¥5", "¥15")));
        assertTrue(host.find(R.id.iv_status).isShown());
    }

    /** JG.13: a row recycled for a coupon without a description keeps none of the last coupon's text. */
    @Test
    public void aRecycledRowShowsOnlyItsCoupon() {
        host.server.store.obj("coupons").getJSONArray("list").getJSONObject(1).put("bonus_description", "");
        host.openFragment(UserCouponsFragment.class, null);
        ListView list = (ListView) host.find(R.id.listView);
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("¥10", ((TextView) row.findViewById(com.solvotra.ha.R.id.tv_price)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(com.solvotra.ha.R.id.tv_message)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
    }

    /** JG.14: an empty or unknown code is refused; a valid one puts its coupon on top, once. */
    @Test
    public void redeemsAValidCodeOnce() {
        host.openFragment(UserCouponsFragment.class, null);
        host.tap(R.id.tv_exchange);
        assertEquals("请输入优惠码！", toast());
        host.type(R.id.edit_code, "NOPE");
        host.tap(R.id.tv_exchange);
        assertEquals("优惠码不存在", toast());
        host.type(R.id.edit_code, "qw30off");
        host.tap(R.id.tv_exchange);
        assertEquals("兑换成功，获得30元优惠券", toast());
        List<String> texts = host.texts();
        assertTrue(texts.indexOf("¥30") >= 0 && texts.indexOf("¥30") < texts.indexOf("¥20"));
        assertEquals("", text(R.id.edit_code));
        host.type(R.id.edit_code, "QW30OFF");
        host.tap(R.id.tv_exchange);
        assertEquals("优惠码已被使用", toast());
    }

    /** JG.15: "立即使用" opens the coupon's goods list. */
    @Test
    public void useNowOpensTheCouponsGoods() {
        host.openFragment(UserCouponsFragment.class, null);
        host.tapText("立即使用");
        assertEquals("12", opened(GoodsListContainerFragment.class).getString("extra_id"));
    }
}
