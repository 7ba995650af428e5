/*
 * Stand-in for React Native's ReactApplication (React Native is not served by Maven Central).
 * The JS runtime is the host and is not rebuilt: an application only hands out its host.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
