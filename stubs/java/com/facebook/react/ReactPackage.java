/*
 * Stand-in for React Native's ReactPackage (React Native is not served by Maven Central).
 * A package hands the host its native modules.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
