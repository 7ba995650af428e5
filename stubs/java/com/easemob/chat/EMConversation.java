/*
 * Stand-in for the Easemob IM SDK 2.x EMConversation (the SDK is not served by Maven Central):
 * the messages exchanged with one user, oldest first, kept in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> mMessages = new ArrayList<>();

    synchronized void addMessage(EMMessage message) {
        mMessages.add(message);
    }

    synchronized boolean contains(EMMessage message) {
        return mMessages.contains(message);
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized int getMsgCount() {
        return mMessages.size();
    }

    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getMsgId().equals(msgId)) {
                mMessages.remove(i);
                return;
            }
        }
    }

    public synchronized void clear() {
        mMessages.clear();
    }
}
