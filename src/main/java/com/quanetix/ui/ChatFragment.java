/*
 * Sets the support account as the chat target and logs in to IM as the current user's id, or as
 * the visitor account when nobody is logged in.
 */
package com.quanetix.ui;

import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.lordenor.qwapp.manager.UserManager;

/**
 * 与客服的聊天: 以当前用户 (未登录时为游客) 登录 IM, 会话对象为客服账号
 */
public class ChatFragment extends EaseChatFragment {
    /** 客服的 IM 账号 */
    public static final String SERVICE_IM_NUMBER = "kefu";
    /** 未登录用户的 IM 账号 */
    public static final String VISITOR_IM_NUMBER = "visitor";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, where EaseChatFragment builds the adapter from
        // toChatUsername, so the target must be set here.
        toChatUsername = SERVICE_IM_NUMBER;
        String user = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().info.user_id : VISITOR_IM_NUMBER;
        // Logs in with an empty password and no callback, so the result of the login is not
        // reported here.
        EMChatManager.getInstance().login(user, "", null);
    }
}
