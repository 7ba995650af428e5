/*
 * Stand-in for React Native's ReactApplicationContext (React Native is not served by Maven
 * Central): the ReactContext of the application.
 */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
