/*
 * Stand-in for the React Native plug-in react-native-splash-screen (JS hides the launch screen), not served by Maven
 * Central. Its module and views serve the JS runtime, which is not rebuilt: it adds no native modules.
 */
package com.cboy.rn.splashscreen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class SplashScreenReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
