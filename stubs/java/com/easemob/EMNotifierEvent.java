/*
 * Stand-in for the Easemob IM SDK 2.x EMNotifierEvent (the SDK is not served by Maven Central):
 * an IM event and its data (for EventNewMessage, the EMMessage).
 */
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage
    }

    private final Event mEvent;
    private final Object mData;

    public EMNotifierEvent(Event event, Object data) {
        mEvent = event;
        mData = data;
    }

    public Event getEvent() {
        return mEvent;
    }

    public Object getData() {
        return mData;
    }
}
