/*
 * Stand-in for the Easemob IM SDK 2.x TextMessageBody (the SDK is not served by Maven Central):
 * the text of a text message.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String mMessage;

    public TextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
