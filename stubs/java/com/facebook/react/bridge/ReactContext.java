/*
 * Stand-in for React Native's ReactContext (React Native is not served by Maven Central).
 * No JS runtime here: the JS side is the list jsCalls, which receives every call made on a JS
 * module (e.g. an emitted device event), in order. The host sets the current activity with
 * onHostResume, as the React activity does on resume.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {
    /** Calls received by the JS side: {"Module.method", arg0, arg1, ...}. */
    public final List<Object[]> jsCalls = new ArrayList<>();
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the host once the packages' modules are created. */
    public void initializeWithInstance(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : mNativeModules) {
            if (moduleClass.isInstance(module)) return moduleClass.cast(module);
        }
        return null;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** A JS module: each call on it is delivered to the JS side (jsCalls). */
    public <T> T getJSModule(final Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(jsInterface.getSimpleName() + "." + method.getName());
                    if (args != null) call.addAll(Arrays.asList(args));
                    synchronized (jsCalls) {
                        jsCalls.add(call.toArray());
                    }
                    return null;
                }));
    }
}
