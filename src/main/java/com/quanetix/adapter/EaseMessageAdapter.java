/*
 * Keeps the visible messages of one IM conversation and maps each one to a row type. Evaluation
 * messages come first, then sent messages split by a product attribute, and received messages
 * split by a service card. getView inflates the matching layout and fills it; evaluation rows are
 * built new by ChatRowEvaluation each time. refresh reloads from the conversation and must be
 * called for new messages to appear.
 */
package com.quanetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanetix.R;
import com.quanetix.domain.ServiceMessageEntity;
import com.quanetix.ui.chatrow.ChatRowEvaluation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个账号的会话中的消息, 每种消息一种行: 文字 (发出/收到), 发出的商品卡片, 收到的卡片
 * (商品/专题/日报), 评价 (ChatRowEvaluation)。带 hide_flag 的消息不显示。
 */
public class EaseMessageAdapter extends BaseAdapter {
    /** 发出的商品卡片 (扩展属性: name, img_url, url, sn, price) */
    public static final String ATTR_PRODUCT = "product";

    private static final int TYPE_SENT_TXT = 0;
    private static final int TYPE_RECV_TXT = 1;
    private static final int TYPE_SENT_PRODUCT = 2;
    private static final int TYPE_RECV_CARD = 3;
    private static final int TYPE_EVALUATION = 4;
    /**
     * Indexed by row type 0 to 3; the evaluation type 4 never reaches this array because getView
     * returns early for it.
     */
    private static final int[] LAYOUTS = {R.layout.chat_row_sent_message, R.layout.chat_row_received_message,
            R.layout.chat_row_sent_picture_text, R.layout.chat_row_received_picture_text};

    private final Context context;
    private final EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();

    public EaseMessageAdapter(Context context, String toChatUsername) {
        this.context = context;
        this.conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Filling the list here means the adapter has content as soon as it is set on a list.
        refresh();
    }

    /** 重新读取会话中的消息 */
    public void refresh() {
        messages.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            // Messages with hide_flag true are left out of the list, so positions count only
            // visible messages.
            if (!message.getBooleanAttribute("hide_flag", false)) {
                messages.add(message);
            }
        }
        notifyDataSetChanged();
    }

    /** 消息中的卡片, 没有时为 null */
    public static ServiceMessageEntity getServiceMessage(EMMessage message) {
        try {
            // The attribute's JSON text is parsed by fastjson into the entity; a message without
            // the attribute throws EaseMobException, which becomes null.
            return JSON.parseObject(message.getJSONObjectAttribute(ServiceMessageEntity.MSG_ATTR).toString(), ServiceMessageEntity.class);
        } catch (EaseMobException e) {
            return null;
        }
    }

    private static JSONObject getAttr(EMMessage message, String name) {
        try {
            return message.getJSONObjectAttribute(name);
        } catch (EaseMobException e) {
            return null;
        }
    }

    /** 客服的评价邀请 (inviteEnquiry) 或自己发出的评价 (enquiry) */
    private static boolean isEvaluation(EMMessage message) {
        JSONObject weichat = getAttr(message, ChatRowEvaluation.WEICHAT_MSG);
        // A missing weichat attribute becomes an empty ctrlType, which matches neither value.
        String ctrlType = weichat == null ? "" : weichat.optString("ctrlType");
        return "inviteEnquiry".equals(ctrlType) || "enquiry".equals(ctrlType);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover types 0 through 4, so it stays in step with the TYPE_ constants.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // Checked first, so an evaluation is shown as an evaluation row whatever its direction.
        if (isEvaluation(message)) {
            return TYPE_EVALUATION;
        }
        // Sent messages never become card rows, and received messages never become product rows.
        if (message.direct == EMMessage.Direct.SEND) {
            return getAttr(message, ATTR_PRODUCT) != null ? TYPE_SENT_PRODUCT : TYPE_SENT_TXT;
        }
        return getServiceMessage(message) != null ? TYPE_RECV_CARD : TYPE_RECV_TXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        int type = getItemViewType(position);
        // ChatRowEvaluation rows are built fresh each time and never reuse convertView.
        if (type == TYPE_EVALUATION) {
            return new ChatRowEvaluation(context, message, position, this);
        }
        if (convertView == null) {
            // ListView only passes back a view of the same type, so a reused view already has the
            // layout for this type.
            convertView = LayoutInflater.from(context).inflate(LAYOUTS[type], parent, false);
        }
        switch (type) {
            case TYPE_SENT_PRODUCT:
                // Price is formatted with two decimals, e.g. 12.5 shows as ¥12.50; a missing
                // img_url passes null to the image view.
                JSONObject product = getAttr(message, ATTR_PRODUCT);
                ((TextView) convertView.findViewById(R.id.tv_product_title)).setText(product.optString("name"));
                ((TextView) convertView.findViewById(R.id.tv_price)).setText(String.format("¥%.2f", product.optDouble("price")));
                ((SimpleDraweeView) convertView.findViewById(R.id.product_img)).setImageURI(product.optString("img_url", null));
                break;
            case TYPE_RECV_CARD:
                ServiceMessageEntity entity = getServiceMessage(message);
                ((TextView) convertView.findViewById(R.id.tv_product_received)).setText(entity.title);
                ((SimpleDraweeView) convertView.findViewById(R.id.iv_product_received)).setImageURI(entity.img_url);
                break;
            // Messages whose body is not text show empty text rather than the previous contents of
            // a reused view.
            default:
                ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(
                        message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "");
        }
        return convertView;
    }
}
