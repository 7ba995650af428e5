package com.lordenor.qwapp;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

/**
 * The host's part of the app start under Robolectric, which uses this class (Test + the manifest's
 * application class, found on the test class path) in place of AppApplication: Fresco's native
 * loader runs in test mode (no native libraries on the JVM), and the start waits for the app's
 * Fresco set-up on the io thread, as a device's image views find it ready.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        long end = System.currentTimeMillis() + 10_000;
        while (!Fresco.hasBeenInitialized() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
