package com.lordenor.qwapp.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.ImageViewPagerActivity;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * JI.3 - JI.8: the forum list, a post with its comments, the more sheet, a comment row, a comment's
 * thread and a comment picture.
 */
@RunWith(RobolectricTestRunner.class)
public class BBSForumTest extends CommunityTestBase {

    private void openPost(String id) {
        Bundle args = new Bundle();
        args.putString("extra_id", id);
        host.openFragment(BBSDetailFragment.class, args);
    }

    /** JI.3: the forum (home link type 18) lists the server's posts, newest first; a post opens. */
    @Test
    public void forumListsPostsNewestFirstAndOpensOne() {
        Bundle args = new Bundle();
        args.putInt("adType", 18);
        host.openFragment(BBSHomeFragment.class, args);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.indexOf("小明的晒单") < texts.indexOf("第一次用的心得"));
        host.findText("阅读 12   评论 2   赞 1");
        tapRow("第一次用的心得");
        host.follow();
        host.findText("帖子详情");
        host.findText("花花");
    }

    /** JI.4: a post shows its author, goods, counts and comments; like, follow, favourite, comment, reward and report reach the server. */
    @Test
    public void postShowsDetailAndActionsChangeTheServer() {
        login("1001");
        openPost("101");
        host.findText("第一次用的心得");
        host.findText("花花");
        host.findText("阅读 13");
        host.findText("自然之选精油按摩膏");
        host.findText("¥79");
        host.findText("同款，好用");
        host.findText("哪里买的");
        host.findText("已关注");
        JSONObject topic = record("bbs", "topics", "101");

        host.tap(R.id.iv_like);
        assertTrue(topic.getJSONArray("praise_ids").contains("1001"));
        assertEquals("2", ((TextView) host.find(R.id.tv_like_count)).getText().toString());
        host.tap(R.id.iv_favorite);
        assertTrue(topic.getJSONArray("collect_ids").contains("1001"));
        host.findText("已收藏");
        host.tap(R.id.tv_follow);
        assertEquals(1, data("bbs", "follows").size());
        host.findText("+关注");
        host.tap(R.id.tv_reward);
        assertEquals(110, host.server.store.user("1001").getJSONObject("info").getIntValue("pay_points"));
        host.findText("1人打赏");
        host.tap(R.id.tv_report);
        assertEquals("101", data("bbs", "reports").getJSONObject(0).getString("topic_id"));

        host.type(R.id.et_comment, "我也想买");
        host.tap(R.id.tv_send_comment);
        JSONObject added = data("bbs", "comments").getJSONObject(2);
        assertEquals("我也想买", added.getString("content"));
        assertEquals("1001", added.getString("user_id"));
        host.findText("评论 3");
        host.findText("我也想买");
    }

    /** JI.4: a guest's like opens the login page; a reward beyond the user's points is refused. */
    @Test
    public void guestIsSentToLoginAndRewardNeedsPoints() {
        openPost("101");
        host.tap(R.id.iv_like);
        Intent next = shadowOf(host.current()).getNextStartedActivity();
        assertTrue(next.getSerializableExtra("fragment").toString().contains("Login"));
        assertTrue(record("bbs", "topics", "101").getJSONArray("praise_ids").size() == 1);

        login("1002");
        host.tap(R.id.tv_reward);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        host.findText("0人打赏");
    }

    /** JI.5: the more sheet offers sharing and leads home (MainActivity, tab 0). */
    @Test
    public void moreSheetLeadsHome() {
        openPost("101");
        host.tap(R.id.tv_titleBar_right);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.tap(R.id.tv_weixin);
        host.tap(R.id.tv_return);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("extra_Integer", -1));
    }

    /** JI.6 - JI.7: a comment row praises and replies; its text opens the thread, where a reply to a reply is sent. */
    @Test
    public void commentRowAndThread() {
        login("1001");
        openPost("101");
        host.find(R.id.llayout_praise).performClick(); // the first row: comment 301
        host.settle();
        assertTrue(record("bbs", "comments", "301").getJSONArray("praise_ids").contains("1001"));
        assertEquals("1", ((TextView) host.find(R.id.tv_praise)).getText().toString());

        host.tap(R.id.tv_reply);
        assertEquals("回复 阿强", ((EditText) host.find(R.id.et_comment)).getHint().toString());
        host.type(R.id.et_comment, "网上买的");
        host.tap(R.id.tv_send_comment);
        assertEquals("2002", data("bbs", "replies").getJSONObject(1).getString("to_user_id"));

        host.tapText("同款，好用");
        host.follow();
        host.findText("评论详情");
        host.findText("网上买的");
        host.tapText(": 哪里买的");
        host.type(R.id.et_comment, "京东");
        host.tap(R.id.tv_send_comment);
        JSONObject reply = data("bbs", "replies").getJSONObject(2);
        assertEquals("2001", reply.getString("to_user_id"));
        host.findText(" 回复 花花: 京东");
    }

    /** JI.8: a comment's picture opens the image viewer with the full image. */
    @Test
    public void commentPictureOpensViewer() {
        openPost("101");
        host.tap(R.id.daily_upload_img);
        host.follow();
        assertTrue(host.current() instanceof ImageViewPagerActivity);
        assertEquals("http://127.0.0.1/img/301.jpg", host.current().getIntent().getStringExtra("extra_String"));
    }
}
