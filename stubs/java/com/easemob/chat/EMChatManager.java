/*
 * Stand-in for the Easemob IM SDK 2.x EMChatManager (the SDK is not served by Maven Central).
 * No IM server here: conversations are kept in memory. Sending puts the message into the
 * conversation with its receiver and reports success. Nothing arrives unless something delivers
 * it: deliverMessage is where the IM connection hands over an incoming message (a test plays the
 * agent through it); it goes into the conversation with its sender and registered listeners are
 * told, as for a message from the server.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager sInstance = new EMChatManager();

    private final Map<String, EMConversation> mConversations = new HashMap<>();
    private final List<EMEventListener> mListeners = new ArrayList<>();
    private String mCurrentUser;

    public static EMChatManager getInstance() {
        return sInstance;
    }

    /** Signs in to the IM service; there is no server to check the password here. */
    public void login(String userName, String password, EMCallBack callback) {
        mCurrentUser = userName;
        if (callback != null) callback.onSuccess();
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    /** The conversation with this user, made empty on first use. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = mConversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            mConversations.put(userName, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) callback.onSuccess();
    }

    /** Saves a changed message (attributes); true when it is in a conversation. */
    public synchronized boolean updateMessageBody(EMMessage message) {
        for (EMConversation conversation : mConversations.values()) {
            if (conversation.contains(message)) return true;
        }
        return false;
    }

    /** Deletes the history with this user. */
    public boolean clearConversation(String userName) {
        getConversation(userName).clear();
        return true;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        mListeners.remove(listener);
    }

    /** An incoming message arrives: kept in the conversation with its sender, listeners told. */
    public void deliverMessage(EMMessage message) {
        getConversation(message.getFrom()).addMessage(message);
        List<EMEventListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (EMEventListener listener : listeners) {
            listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
    }
}
