/*
 * Stand-in for the Easemob IM SDK 2.x MessageBody (the SDK is not served by Maven Central):
 * the content of a message.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
