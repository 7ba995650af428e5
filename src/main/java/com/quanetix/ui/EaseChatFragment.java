/*
 * Builds the chat screen, binds a message adapter for toChatUsername, and listens for IM events
 * while the view exists. Sending adds the visitor attribute, hands the message to the SDK and
 * refreshes the list right away; send errors come back later as a toast. Incoming messages from
 * the chat target refresh the list on the UI thread. showProductData fills the product card and
 * its JSON, and the card's send button turns that JSON into a product message.
 */
package com.quanetix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanetix.R;
import com.quanetix.adapter.EaseMessageAdapter;
import com.quanetix.domain.ServiceMessageEntity;
import com.quanetix.ui.chatrow.ChatRowEvaluation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页: 标题栏 (返回, 更多), 商品卡片, 消息列表, 输入栏 (更多面板: 订单)。
 * 与 toChatUsername 的会话; 新消息到达时刷新列表。
 */
public class EaseChatFragment extends Fragment implements View.OnClickListener, EMEventListener {
    protected TextView topTitleTv;
    protected ListView listView;
    protected EditText inputEt;
    protected EaseMessageAdapter messageAdapter;
    /** 聊天对象 */
    protected String toChatUsername;
    private View moreLayout;
    private View productLayout;
    /** 商品卡片的内容 (showProductData) */
    private JSONObject product;
    /**
     * Receives the more and order actions; while it is null, those clicks do nothing.
     */
    private BottomMenusListener bottomMenusListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kefu_main_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topTitleTv = view.findViewById(R.id.tv_titleBar_title);
        listView = view.findViewById(R.id.list_chat);
        inputEt = view.findViewById(R.id.edt_input);
        moreLayout = view.findViewById(R.id.llayout_chat_more);
        productLayout = view.findViewById(R.id.rlayout_product);
        for (int id : new int[]{R.id.tv_titleBar_back, R.id.tv_titleBar_right, R.id.tv_send, R.id.tog_more,
                R.id.img_order, R.id.tv_product_sendbtn, R.id.iv_close}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // toChatUsername must already be set, since the adapter opens that conversation when it is
        // created.
        messageAdapter = new EaseMessageAdapter(getActivity(), toChatUsername);
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows that carry a service card open a detail view; other rows ignore the
                // click.
                ServiceMessageEntity entity = EaseMessageAdapter.getServiceMessage(messageAdapter.getItem(position));
                if (entity != null) {
                    showMessageDetail(entity.getInfo());
                }
            }
        });
        // Registered here and removed in onDestroyView, so events only arrive while the list
        // exists.
        EMChatManager.getInstance().registerEventListener(this);
        refreshList();
    }

    @Override
    public void onDestroyView() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titleBar_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_titleBar_right:
                if (bottomMenusListener != null) bottomMenusListener.showBottomDialog();
                break;
            case R.id.tv_send:
                // An empty input is dropped by sendTextMessage, but the field is cleared in both
                // cases.
                sendTextMessage(inputEt.getText().toString());
                inputEt.setText("");
                break;
            case R.id.tog_more:
                moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.img_order:
                moreLayout.setVisibility(View.GONE);
                if (bottomMenusListener != null) bottomMenusListener.queryOrder();
                break;
            case R.id.tv_product_sendbtn:
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                // The product name is the text body, and the product attribute makes the adapter
                // draw this message as a sent product card. product is set by showProductData,
                // which is also the only thing that shows this button.
                message.addBody(new TextMessageBody(product.optString("name")));
                message.setAttribute(EaseMessageAdapter.ATTR_PRODUCT, product);
                sendMessage(message);
                productLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                productLayout.setVisibility(View.GONE);
                break;
        }
    }

    /** 新消息到达 */
    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        // Events can arrive off the UI thread and while the fragment is detached, so the refresh
        // is posted to the Activity only when one exists and the message is from the chat target.
        if (toChatUsername.equals(message.getFrom()) && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    public void setBottomMenusListener(BottomMenusListener listener) {
        this.bottomMenusListener = listener;
    }

    /** 访客信息, 随每条消息发给客服 (weichat.visitor); null 不发 */
    protected JSONObject getUserAttrJson() {
        // Returns null here, so by default no visitor attribute is sent.
        return null;
    }

    /** 点击卡片消息: ServiceMessageEntity.GoodInfo / TopicInfo / DailyInfo */
    protected void showMessageDetail(Object object) {
    }

    /** 在消息上方显示商品卡片, 可发给客服 */
    public void showProductData(String name, String imgUrl, String url, String sn, double price) {
        // Builds a new object on every call, so a later product replaces the earlier one.
        product = new JSONObject();
        try {
            product.put("name", name).put("img_url", imgUrl).put("url", url).put("sn", sn).put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) productLayout.findViewById(R.id.tv_product_title)).setText(name);
        ((TextView) productLayout.findViewById(R.id.tv_price)).setText(String.format("¥%.2f", price));
        ((SimpleDraweeView) productLayout.findViewById(R.id.product_img)).setImageURI(imgUrl);
        productLayout.setVisibility(View.VISIBLE);
    }

    /** 清空聊天记录 */
    public void emptyHistory() {
        EMChatManager.getInstance().clearConversation(toChatUsername);
        refreshList();
    }

    public void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) return;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        sendMessage(message);
    }

    protected void sendMessage(EMMessage message) {
        // Every outgoing message goes to the current chat target, whatever the caller set before.
        message.setReceipt(toChatUsername);
        JSONObject visitor = getUserAttrJson();
        if (visitor != null) {
            try {
                // The visitor object is nested under weichat.visitor, the same weichat attribute
                // that isEvaluation reads.
                message.setAttribute(ChatRowEvaluation.WEICHAT_MSG, new JSONObject().put("visitor", visitor));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.send_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The list refreshes right after sendMessage is called, without waiting for onSuccess; a
        // later failure only shows a toast.
        refreshList();
    }

    /** 重新读取消息并滚到最后一条 */
    protected void refreshList() {
        messageAdapter.refresh();
        // Selecting the last index scrolls to the newest message; on an empty list no selection is
        // made.
        if (messageAdapter.getCount() > 0) listView.setSelection(messageAdapter.getCount() - 1);
    }

    public interface BottomMenusListener {
        /** 更多菜单 */
        void showBottomDialog();

        /** 选订单发送 */
        void queryOrder();
    }
}
