package com.lordenor.qwapp.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.lordenor.qwapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * JI.9 - JI.13: fans and follows, a user's forum page, the forum sex choice and the message centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class BBSUserTest extends CommunityTestBase {

    private void openUser(String userId) {
        Bundle args = new Bundle();
        args.putString("extra_id", userId);
        host.openFragment(BBSUserCenterFragment.class, args);
    }

    /** JI.9 - JI.10: a user's fans list pages on at its end; a fan opens his forum page. */
    @Test
    public void fansPageOnAndOpenTheirPage() {
        for (int i = 0; i < 11; i++) {
            data("bbs", "follows").add(StandInServer.obj("user_id", "1002", "follow_id", "2001"));
        }
        openUser("2001");
        host.findText("粉丝 13");
        host.tap(R.id.tv_fans_count);
        host.follow();
        host.findText("Ta的粉丝");
        ListView list = (ListView) host.find(R.id.listView);
        assertEquals(10, list.getCount());
        list.setSelection(9);
        host.settle();
        assertEquals(13, list.getCount());
        assertEquals("2", host.server.received("/bbs/follow").get(1).param("page"));

        list.setSelection(0);
        host.settle();
        tapRow("阿强");
        host.follow();
        host.findText("帖子 1");
        host.findText("求推荐入门款");
    }

    /** JI.11: my forum page shows my counts and posts; my follows list; following another user changes his fans. */
    @Test
    public void myForumPageAndFollow() {
        login("1001");
        host.openFragment(BBSUserCenterFragment.class, null);
        host.findText("我的社区");
        host.findText("帖子 1");
        host.findText("关注 1");
        host.findText("小明的晒单");
        host.tap(R.id.tv_follow_count);
        host.follow();
        host.findText("我的关注");
        host.findText("发帖数:1   ,   粉丝:2");

        openUser("2002");
        host.findText("粉丝 0");
        host.tap(R.id.tv_follow);
        host.findText("粉丝 1");
        host.findText("已关注");
        assertEquals(3, data("bbs", "follows").size());
    }

    /** JI.12: without a forum sex the forum's "mine" asks for one; OK saves it and returns RESULT_OK. */
    @Test
    public void chooseSexBeforeMyForumPage() {
        login("1002");
        host.openFragment(BBSHomeFragment.class, null);
        host.tap(R.id.tv_mine);
        Activity choose = host.follow();
        host.tap(R.id.tv_submit);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        host.tap(R.id.tv_woman);
        host.tap(R.id.tv_submit);
        assertEquals(2, host.server.store.user("1002").getJSONObject("info").getIntValue("community_sex"));
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        host.follow();
        host.tap(R.id.tv_mine);
        host.follow();
        host.findText("我的社区");
    }

    /** JI.13: the message centre opens on the asked tab (3 notices) and switches to replies, whose row opens its post. */
    @Test
    public void messageCentreTabs() {
        login("1001");
        data("bbs", "messages").add(StandInServer.obj("id", "602", "to_user_id", "1001", "type", 1,
                "from_user_id", "2002", "topic_id", "103", "content", "恭喜到货", "created_at", "1700300000"));
        Bundle args = new Bundle();
        args.putInt("extra_Integer", 3);
        host.openFragment(MessageCenterFragment.class, args);
        TabLayout tabs = (TabLayout) host.find(R.id.tlayout_sliding);
        assertEquals(2, tabs.getSelectedTabPosition());
        host.findText("社区公约已更新");
        tabs.getTabAt(0).select();
        host.settle();
        host.findText("恭喜到货");
        tapRow("恭喜到货");
        host.follow();
        host.findText("小明的晒单");
    }
}
