/*
 * Stand-in for the CodePush React Native plug-in (not served by Maven Central). CodePush installs
 * JS bundle updates from its service; this stand-in has no update service, so no update is ever
 * installed and the bundled asset is the bundle to load. It adds no native modules (they serve the
 * JS runtime, which is not rebuilt).
 */
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class CodePush implements ReactPackage {
    private static ReactInstanceHolder sReactInstanceHolder;

    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    public static void setReactInstanceHolder(ReactInstanceHolder reactInstanceHolder) {
        sReactInstanceHolder = reactInstanceHolder;
    }

    /** No update is installed here, so the bundle is always the bundled asset of that name. */
    public static String getJSBundleFile(String assetsBundleFileName) {
        return "assets://" + assetsBundleFileName;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
