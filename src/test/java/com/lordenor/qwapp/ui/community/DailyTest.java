package com.lordenor.qwapp.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.ui.bbs.CommunityTestBase;
import com.lordenor.qwapp.ui.community.fragment.DailyHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Req;

/**
 * JI.1, JI.2: the daily tab and a daily topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class DailyTest extends CommunityTestBase {

    /** JI.1: the tab shows the categories, each page the server's topics of it, and the WeChat card. */
    @Test
    public void dailyTabListsTopicsByCategoryAndWeChatCard() {
        PreferenceManager.putString(PreferenceManager.PreKey.s微信小号, "kefu_wx01");
        PreferenceManager.putString(PreferenceManager.PreKey.s微信中文名, "欢爱客服");
        host.openFragment(DailyHomeFragment.class, null);
        TabLayout tabs = (TabLayout) host.find(R.id.tlayout_sliding);
        assertEquals("穿搭", tabs.getTabAt(1).getText().toString());
        host.findText("第一次约会穿什么");
        host.findText("异地恋怎么保持热度");

        tabs.getTabAt(2).select();
        host.settle();
        List<String> cats = new ArrayList<>();
        for (Req r : host.server.received("/daily/list")) {
            cats.add(r.param("cat"));
        }
        assertTrue(cats.toString(), cats.contains("0") && cats.contains("1") && cats.contains("2"));

        host.findText("欢爱客服");
        host.tap(R.id.rlayout_weinxin);
        ClipboardManager clipboard = (ClipboardManager) host.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wx01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.tap(R.id.iv_close);
        assertFalse(host.find(R.id.rlayout_weinxin).isShown());

        tapRow("异地恋怎么保持热度");
        host.follow();
        host.findText("分享你们的小妙招");
    }

    /** JI.2: a home link of type 8 opens the topic: its text, one more read, and its comments; an unknown one says so. */
    @Test
    public void dailyLinkOpensTopicWithComments() {
        host.openFragment(DailyHomeFragment.class, null);
        assertFalse(host.find(R.id.rlayout_weinxin).isShown()); // no WeChat number kept
        HomeEntity.gotoActivity(8, "701", host.current());
        host.follow();
        host.findText("说说你的搭配");
        host.findText("阅读 6");
        host.findText("白衬衫永不出错");
        host.findText("花花");

        HomeEntity.gotoActivity(8, "999", host.current());
        host.follow();
        assertEquals("话题不存在", ShadowToast.getTextOfLatestToast());
    }
}
