/*
 * Stand-in for React Native's WritableMap (React Native is not served by Maven Central):
 * a map of values handed to JS.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {
}
