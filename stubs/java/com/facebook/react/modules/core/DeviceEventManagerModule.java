/*
 * Stand-in for React Native's DeviceEventManagerModule (React Native is not served by Maven
 * Central). Its JS module RCTDeviceEventEmitter delivers device events to JS listeners; here
 * ReactContext.getJSModule hands each emit to the context's JS side (jsCalls).
 */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
