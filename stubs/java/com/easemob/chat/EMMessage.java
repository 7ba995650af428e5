/*
 * Stand-in for the Easemob IM SDK 2.x EMMessage (the SDK is not served by Maven Central): a chat
 * message, sent or received, with its body and extension attributes.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds chat messages in memory: each takes its id from one counter started at the load-time
 * clock, so ids rise within a run, and EMChatManager's signed-in user becomes sender or receiver
 * only at creation, so a later login leaves it unchanged.
 */
public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        TXT
    }

    private static final AtomicLong sLastId = new AtomicLong(System.currentTimeMillis());

    public Direct direct;
    private final Type mType;
    private final String mMsgId = String.valueOf(sLastId.incrementAndGet());
    private final long mMsgTime = System.currentTimeMillis();
    private String mFrom;
    private String mTo;
    private MessageBody mBody;
    private final Map<String, Object> mAttributes = new HashMap<>();

    private EMMessage(Direct direct, Type type) {
        this.direct = direct;
        mType = type;
    }

    /** A message from the signed-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(Direct.SEND, type);
        message.mFrom = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message that arrives from someone (setFrom). */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(Direct.RECEIVE, type);
        message.mTo = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public Type getType() {
        return mType;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    /** The user the message goes to. */
    public void setReceipt(String to) {
        mTo = to;
    }

    public void addBody(MessageBody body) {
        mBody = body;
    }

    public MessageBody getBody() {
        return mBody;
    }

    public void setAttribute(String name, JSONObject value) {
        mAttributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        mAttributes.put(name, value);
    }

    public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
        Object value = mAttributes.get(name);
        if (value instanceof JSONObject) return (JSONObject) value;
        throw new EaseMobException("no JSON attribute " + name);
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = mAttributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
