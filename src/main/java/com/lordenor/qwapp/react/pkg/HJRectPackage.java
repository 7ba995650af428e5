/*
 * Hands React Native the app's one native module: the host calls createNativeModules with the
 * application context and gets a new list holding a new HJNativeModule.
 */
package com.lordenor.qwapp.react.pkg;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lordenor.qwapp.react.module.HJNativeModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 RN 包: 把 HJNativeModule 交给 RN 宿主 (AppApplication 的 HJReactNativeHost 列出本包)。
 */
public class HJRectPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new HJNativeModule(reactContext));
        return modules;
    }
}
