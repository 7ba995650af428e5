/*
 * Stand-in for React Native's MainReactPackage (React Native is not served by Maven Central).
 * Its modules serve the JS runtime, which is not rebuilt here: it adds no native modules.
 */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
