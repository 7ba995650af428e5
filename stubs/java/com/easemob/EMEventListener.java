/*
 * Stand-in for the Easemob IM SDK 2.x EMEventListener (the SDK is not served by Maven Central):
 * told of IM events such as a new incoming message.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
