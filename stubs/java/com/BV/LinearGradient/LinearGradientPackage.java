/*
 * Stand-in for the React Native plug-in react-native-linear-gradient (a gradient view for JS), not served by Maven
 * Central. Its module and views serve the JS runtime, which is not rebuilt: it adds no native modules.
 */
package com.BV.LinearGradient;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class LinearGradientPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
