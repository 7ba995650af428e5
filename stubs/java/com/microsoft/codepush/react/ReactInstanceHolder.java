/*
 * Stand-in for CodePush's ReactInstanceHolder (the CodePush React Native plug-in is not served by
 * Maven Central): what gives CodePush the React instance to restart after an update.
 */
package com.microsoft.codepush.react;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceHolder {
    ReactInstanceManager getReactInstanceManager();
}
