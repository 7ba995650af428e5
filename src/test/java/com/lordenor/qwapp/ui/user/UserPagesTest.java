package com.lordenor.qwapp.ui.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.db.BrowserHistoryDb;
import com.lordenor.qwapp.entity.HistoryEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

/** JG.12, JG.27–JG.30, JG.32: help, browse history, favourites, privacy settings, sign-in goods. */
public class UserPagesTest extends UserTestBase {

    /** JG.12: the help page loads the help address; back without history closes it. */
    @Test
    public void helpShowsTheHelpPageAndCloses() {
        host.openFragment(HelpFragment.class, null);
        assertEquals(Canstants.USER_HELP, ((WebView) host.find(R.id.webview)).getUrl());
        host.tap(R.id.img_return);
        assertTrue(host.current().isFinishing());
    }

    /** JG.32: the sign-in goods page shows the page it is given; close ends it. */
    @Test
    public void signGoodsShowsTheGivenPage() {
        Bundle args = new Bundle();
        args.putString("extra_String", host.server.url() + "/sign/goods");
        host.openFragment(SignGoodsFragment.class, args);
        assertEquals(host.server.url() + "/sign/goods", ((WebView) host.find(R.id.webview)).getUrl());
        host.tap(R.id.img_close);
        assertTrue(host.current().isFinishing());
    }

    /** JG.27 / JG.28: the viewed goods under their days; a row opens the goods; clearing empties it. */
    @Test
    public void historyListsTheViewedGoodsByDayAndClears() {
        BrowserHistoryDb db = BrowserHistoryDb.getInstance(app);
        db.clear();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            HistoryEntity goods = new HistoryEntity();
            goods.goods_id = "10" + i;
            goods.goods_name = "商品" + i;
            goods.app_price = "9.90";
            goods.sold_num = "5";
            goods.comment_count = "1";
            goods.current = now - i * 86400000L;
            db.addHistory(goods);
        }
        host.openFragment(BrowserHistoryFragment.class, null);
        BrowserHistoryFragment page = page();
        host.waitUntil(() -> page.adapter != null);
        assertEquals(6, page.adapter.getCount()); // a day title above each goods
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        assertTrue(host.texts().containsAll(asList(today, "商品0", "¥9.90", "月销 5 笔 | 评价 1 条")));
        host.tapText("商品1");
        assertEquals("101", opened(GoodsDetailRootFragemet.class).getString("extra_id"));
        host.tap(R.id.tv_titleBar_right);
        assertEquals("已清空", toast());
        assertTrue(db.getHistory().isEmpty() && host.find(R.id.tv_empty).isShown());
    }

    /** JG.29: the favourites are the user's favourite goods on the server, newest first; a row opens the goods. */
    @Test
    public void favouritesListTheUsersGoods() {
        login("1001");
        for (String goods : new String[]{"101", "102"}) {
            host.server.store.list("collections").add(StandInServer.obj("user_id", "1001", "goods_id", goods));
        }
        host.openFragment(MyCollectFragment.class, null);
        assertTrue(host.texts().containsAll(asList("我的收藏", "纯棉四件套", "手工红糖姜茶", "¥39.90", "月销 326 笔 | 评价 2 条")));
        assertTrue(host.texts().indexOf("纯棉四件套") < host.texts().indexOf("手工红糖姜茶"));
        host.tapText("手工红糖姜茶");
        assertEquals("101", opened(GoodsDetailRootFragemet.class).getString("extra_id"));
    }

    /** JG.30: a privacy password of 4 or more digits is kept; clearing removes it. */
    @Test
    public void privacyPasswordIsSavedAndCleared() {
        host.openFragment(UserPrivacyFragment.class, null);
        assertTrue(host.texts().contains("未设置隐私密码"));
        host.type(R.id.edt_password, "12");
        host.tap(R.id.tv_save);
        assertEquals("请输入4位以上的隐私密码", toast());
        host.type(R.id.edt_password, "1234");
        host.tap(R.id.tv_save);
        assertEquals("1234", PreferenceManager.getString(PreferenceManager.PreKey.s隐私密码, ""));
        assertTrue(host.texts().contains("已设置隐私密码"));
        host.tap(R.id.tv_clear);
        assertTrue(host.texts().contains("未设置隐私密码"));
    }
}
