/*
 * Stand-in for React Native's ReactInstanceManager (React Native is not served by Maven Central).
 * No JS runtime here: it makes one ReactApplicationContext and creates every package's native
 * modules on it, so JS-callable modules exist and run when called.
 */
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(context);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(mReactContext));
        }
        mReactContext.initializeWithInstance(modules);
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }
}
