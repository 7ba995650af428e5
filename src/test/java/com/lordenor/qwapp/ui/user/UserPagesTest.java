package com.lordenor.qwapp.ui.user;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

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

    /** JG.27 / JG.28: without history the empty view shows; clearing says so. */
    @Test
    public void emptyHistoryShowsTheEmptyViewAndClears() {
        host.openFragment(BrowserHistoryFragment.class, null);
        host.waitUntil(() -> host.find(R.id.tv_empty).isShown());
        host.tap(R.id.tv_titleBar_right);
        assertEquals("已清空", toast());
    }

    /** JG.29: the favourites are the user's goods on the server; a row opens the goods. */
    @Test
    public void favouritesListTheUsersGoods() {
        login("1001");
        host.openFragment(MyCollectFragment.class, null);
        assertTrue(host.texts().containsAll(asList("我的收藏", "按摩精油", "¥59.00", "月销 120 笔 | 评价 36 条", "香薰蜡烛")));
        host.tapText("按摩精油");
        assertEquals("2001", opened(GoodsDetailRootFragemet.class).getString("extra_id"));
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
