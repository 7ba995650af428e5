/*
 * Stand-in for React Native's ReactNativeHost (React Native is not served by Maven Central).
 * No JS runtime here: the host makes one ReactInstanceManager from the packages the app lists.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    /** Made on first use, with the native modules of every listed package. */
    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** Bundle file to load; null loads the bundled asset. */
    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index";
    }
}
