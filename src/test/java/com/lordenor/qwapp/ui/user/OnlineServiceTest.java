/*
 * Exercises the customer-service chat page against EMChatManager, whose conversation with
 * ChatFragment.SERVICE_IM_NUMBER the tests read as the record of every message sent or received.
 * start clears that conversation, fromAgent injects incoming agent messages, and sent and last
 * read the conversation back. kept swaps in a Kept conversation by reflection before the page
 * opens, so messages the page removes can still be checked. Cards and menus are tapped through the
 * chat list, and activities the page starts are read from the activity's shadow. stop backs out of
 * the chat page before stopping the host.
 */
package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.OrderListEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.community.fragment.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.PromotionFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.quanetix.R;
import com.quanetix.ui.ChatFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JH.1–JH.8 customer-service chat: OnlineServiceFragment opened as NavUtils opens it; the agent's
 * messages arrive through the IM stand-in as the SDK delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // EMChatManager.getInstance returns a shared manager, so without this an earlier test's
        // messages would stay in the conversation.
        EMChatManager.getInstance().clearConversation(ChatFragment.SERVICE_IM_NUMBER);
    }

    @After
    public void stop() {
        host.back(); // the chat page goes, and stops listening
        host.stop();
    }

    Activity open(Bundle args) {
        return host.openFragment(OnlineServiceFragment.class, args);
    }

    /** A message from the agent, delivered as the IM connection does. */
    static EMMessage fromAgent(String text, String attr, String json) throws Exception {
        // A receive-type message from the service number counts as the agent's. The optional
        // attribute is an org.json JSONObject, not fastjson, and deliverMessage hands the message
        // to the manager as incoming.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(ChatFragment.SERVICE_IM_NUMBER);
        message.addBody(new TextMessageBody(text));
        if (attr != null) message.setAttribute(attr, new JSONObject(json));
        EMChatManager.getInstance().deliverMessage(message);
        return message;
    }

    static List<EMMessage> sent() {
        // Holds every message of the service conversation, the agent's included, not only the
        // user's.
        return EMChatManager.getInstance().getConversation(ChatFragment.SERVICE_IM_NUMBER).getAllMessages();
    }

    static EMMessage last() {
        List<EMMessage> list = sent();
        // Throws when the conversation is empty.
        return list.get(list.size() - 1);
    }

    /** The conversation with the agent, keeping what the app removes from it. */
    static class Kept extends EMConversation {
        final List<EMMessage> removed = new ArrayList<>();

        @Override
        public synchronized void removeMessage(String msgId) {
            // Records each message with the given id before delegating, so removed lists the
            // messages in the order the page removed them.
            for (EMMessage message : getAllMessages()) {
                if (message.getMsgId().equals(msgId)) removed.add(message);
            }
            super.removeMessage(msgId);
        }
    }

    @SuppressWarnings("unchecked")
    static Kept kept() throws Exception {
        // mConversations is private, hence the reflection. put replaces whatever conversation the
        // service number had with an empty Kept, so kept() must run before open for the page to
        // use it.
        Field conversations = EMChatManager.class.getDeclaredField("mConversations");
        conversations.setAccessible(true);
        Kept kept = new Kept();
        ((Map<String, EMConversation>) conversations.get(EMChatManager.getInstance())).put(ChatFragment.SERVICE_IM_NUMBER, kept);
        return kept;
    }

    static String body(EMMessage message) {
        return ((TextMessageBody) message.getBody()).getMessage();
    }

    /** Taps the agent's card with this title. */
    void tapCard(String title) {
        // Only the rows currently on screen are searched. The position passed is the first visible
        // position plus the child index, and a missing title fails the test.
        ListView list = (ListView) host.find(R.id.list_chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_product_received);
            if (tv != null && title.contentEquals(tv.getText())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void jh1_visitorInfoGoesWithMessages() throws Exception {
        // A user with a nickname, birthday and sex but no token; the sent message carries these in
        // weichat.visitor, with birthday and sex joined in the description, and comes from the
        // user id.
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), JSON.parseObject(
                "{\"info\":{\"user_id\":\"1001\",\"other_name\":\"小鱼\",\"birthday\":\"1990-05-01\",\"sex\":2}}", UserInfoEntity.class));
        open(null);
        assertEquals("客服", ((TextView) host.find(R.id.tv_titleBar_title)).getText().toString());
        host.type(R.id.edt_input, "在吗");
        host.tap(R.id.tv_send);

        JSONObject visitor = last().getJSONObjectAttribute("weichat").getJSONObject("visitor");
        assertEquals("小鱼", visitor.getString("userNickname"));
        assertEquals("生日1990-05-01\n2", visitor.getString("description"));
        assertEquals("1001", last().getFrom());
    }

    @Test
    public void jh2_agentAndUserMessagesShow() throws Exception {
        open(null);
        fromAgent("您好，请问有什么可以帮您？", null, null);
        host.type(R.id.edt_input, "我的快递到哪了");
        host.tap(R.id.tv_send);

        // Both the agent's greeting and the user's text are shown. The newest message is the
        // user's, addressed to the service number, and the input box is emptied after sending.
        host.findText("您好，请问有什么可以帮您？");
        host.findText("我的快递到哪了");
        assertEquals("我的快递到哪了", body(last()));
        assertEquals(ChatFragment.SERVICE_IM_NUMBER, last().getTo());
        assertEquals("", ((TextView) host.find(R.id.edt_input)).getText().toString());
    }

    @Test
    public void jh3_productCardIsShownAndSent() throws Exception {
        // the goods detail's service button, as on goods 101 of goods.json
        HomeEntity.gotoActivity(1, "101", host.openFragment(PromotionFragment.class, null));
        host.follow();
        // This file imports com.quanetix.R, so ids from the app's own layouts need the full class
        // name.
        host.tap(com.lordenor.qwapp.R.id.iv_kefu);
        host.follow();
        host.findText("手工红糖姜茶");
        host.findText("¥39.90");
        host.tap(R.id.tv_product_sendbtn);

        // Sending the card attaches a product attribute with the goods' sn, page and image, then
        // hides the card and shows it as a sent row.
        JSONObject product = last().getJSONObjectAttribute("product");
        assertEquals("QW0101", product.getString("sn"));
        assertEquals("https://m.mall.example/goods/101.html", product.getString("url"));
        assertEquals("https://img.mall.example/goods/101.jpg", product.getString("img_url"));
        assertFalse(host.find(R.id.rlayout_product).isShown());
        host.findText("手工红糖姜茶"); // now as the sent row
    }

    @Test
    public void jh4_cardsOpenTheirPages() throws Exception {
        Activity chat = open(null);
        // Three agent cards, each with a service_msg attribute naming goods, a topic or a daily.
        // cases[i] pairs a card title with the id that pages[i] should receive.
        fromAgent("商品", "service_msg", "{\"title\":\"新款耳机\",\"goods_info\":{\"goods_id\":\"88\"}}");
        fromAgent("专题", "service_msg", "{\"title\":\"夏日专题\",\"topic_info\":{\"topic_id\":\"7\"}}");
        fromAgent("日报", "service_msg", "{\"title\":\"今日日报\",\"daily_info\":{\"daily_id\":\"3\"}}");
        host.settle();
        String[][] cases = {{"新款耳机", "88"}, {"夏日专题", "7"}, {"今日日报", "3"}};
        Class<?>[] pages = {GoodsDetailRootFragemet.class, TopicWebFragment.class, DailyDetailFragment.class};
        for (int i = 0; i < cases.length; i++) {
            tapCard(cases[i][0]);
            Intent intent = shadowOf(chat).getNextStartedActivity();
            assertEquals(pages[i], intent.getSerializableExtra("fragment"));
            assertEquals(cases[i][1], intent.getStringExtra("extra_id"));
        }
    }

    @Test
    public void jh5_moreMenuClearsHistoryAndOpensHelp() throws Exception {
        Activity chat = open(null);
        fromAgent("历史消息", null, null);
        host.settle();
        // The title bar's right button opens a menu; clearing empties both the chat list and the
        // stored conversation.
        host.tap(R.id.tv_titleBar_right);
        host.tapText("清空聊天记录");
        assertEquals(0, ((ListView) host.find(R.id.list_chat)).getCount());
        assertTrue(sent().isEmpty());

        host.tap(R.id.tv_titleBar_right);
        host.tapText("帮助中心");
        assertEquals(HelpFragment.class, shadowOf(chat).getNextStartedActivity().getSerializableExtra("fragment"));
    }

    @Test
    public void jh6_pickedOrderIsSent() throws Exception {
        Activity chat = open(null);
        host.tap(R.id.tog_more);
        host.tap(R.id.img_order);
        // The order picker is started for result with extra_boolean true. The result returns an
        // Order as extra_Serializable, and the page sends it as text with labels and values split
        // by newlines.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(UserOrderListFragment.class, picker.getSerializableExtra("fragment"));
        assertTrue(picker.getBooleanExtra("extra_boolean", false));

        OrderListEntity.Order order = new OrderListEntity.Order();
        order.order_sn = "2019050112";
        order.order_status = "待发货";
        order.add_time = "2019-05-01 10:00";
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_Serializable", order));
        host.settle();
        assertEquals("订单号：\n2019050112\n订单状态：待发货\n下单时间：\n2019-05-01 10:00", body(last()));
        host.findText("2019050112");
    }

    /**
     * An invite with inviteId 5 and two degrees: score 5 with no tags, and score 4 with two tags.
     */
    static final String INVITE = "{\"ctrlType\":\"inviteEnquiry\",\"ctrlArgs\":{\"inviteId\":5,\"evaluationDegree\":["
            + "{\"name\":\"非常满意\",\"score\":5,\"appraiseTags\":[]},"
            + "{\"name\":\"满意\",\"score\":4,\"appraiseTags\":[{\"id\":\"t1\",\"name\":\"回复及时\"},{\"id\":\"t2\",\"name\":\"态度好\"}]}]}}";

    @Test
    public void jh7_ratingWithTagsIsSent() throws Exception {
        // Swapped in before open so the page works on the Kept conversation.
        Kept kept = kept();
        open(null);
        EMMessage invite = fromAgent("请评价", "weichat", INVITE);
        host.settle();
        host.tapText("立即评价");
        AlertDialog degrees = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is score 4, so confirming opens a tag dialog; its item 1 is t2, and the reply
        // carries summary "4" and that one tag.
        shadowOf(degrees).clickOnItem(1);
        degrees.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(tags).clickOnItem(1);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, kept.removed.size()); // the request and the reply, once sent
        EMMessage reply = kept.removed.get(1);
        JSONObject weichat = reply.getJSONObjectAttribute("weichat");
        assertEquals("enquiry", weichat.getString("ctrlType"));
        assertEquals("4", weichat.getJSONObject("ctrlArgs").getString("summary"));
        assertEquals("t2", weichat.getJSONObject("ctrlArgs").getJSONArray("appraiseTags").getJSONObject(0).getString("id"));
        assertEquals(1, weichat.getJSONObject("ctrlArgs").getJSONArray("appraiseTags").length());
        assertFalse(sent().contains(invite));
        assertEquals(0, ((ListView) host.find(R.id.list_chat)).getCount());
    }

    @Test
    public void jh7_preselectedScoreWithoutTagsSendsAtOnce() throws Exception {
        Kept kept = kept();
        open(null);
        fromAgent("请评价", "weichat", INVITE);
        host.settle();
        host.tapText("立即评价");
        AlertDialog degrees = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming without a choice uses the first degree, score 5. It has no tags, so no tag
        // dialog opens and the reply has no appraiseTags key.
        degrees.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject args = kept.removed.get(1).getJSONObjectAttribute("weichat").getJSONObject("ctrlArgs");
        assertEquals("5", args.getString("summary"));
        assertFalse(args.has("appraiseTags"));
    }

    @Test
    public void jh7_unreadableRequestsFallBack() throws Exception {
        open(null);
        // a later option without tags: the five plain options alone
        fromAgent("请评价", "weichat", "{\"ctrlType\":\"inviteEnquiry\",\"ctrlArgs\":{\"inviteId\":6,\"evaluationDegree\":["
                + "{\"name\":\"好\",\"score\":5,\"appraiseTags\":[]},{\"name\":\"差\",\"score\":1}]}}");
        host.settle();
        host.tapText("立即评价");
        AlertDialog degrees = ShadowAlertDialog.getLatestAlertDialog();
        // Five rows: the plain options used in place of the invite's own list.
        assertEquals(5, degrees.getListView().getCount());
        degrees.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // no args to answer: the user is told it failed
        fromAgent("请评价", "weichat", "{\"ctrlType\":\"inviteEnquiry\"}");
        host.settle();
        host.tapText("立即评价");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("评价失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jh8_ownRatingShowsThanks() throws Exception {
        // A rating the user already sent is in the conversation before the chat opens; the page
        // shows it as a thank-you row.
        EMMessage rated = EMMessage.createSendMessage(EMMessage.Type.TXT);
        rated.setReceipt(ChatFragment.SERVICE_IM_NUMBER);
        rated.addBody(new TextMessageBody(""));
        rated.setAttribute("weichat", new JSONObject("{\"ctrlType\":\"enquiry\",\"ctrlArgs\":{\"summary\":\"5\"}}"));
        EMChatManager.getInstance().sendMessage(rated, null);
        open(null);
        host.findText("感谢您对本次服务进行评分！");
    }
}
