package com.lordenor.qwapp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the stand-in server and the app from its launcher, as a user starts
 * it: the splash (config, template, start ad, countdown), the agreement dialog (agree), then the
 * main window and each of its tabs. Prints every screen reached and saves it under
 * target/screens/. Not part of the test run (no Test in its name); run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Host host;
    private int n;

    @Test
    public void start() {
        host = new Host();
        try {
            System.out.println("stand-in server: " + host.server.url());
            host.launch(SplashActivity.class);
            show("splash");
            host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            show("agreement");
            host.tap(android.R.id.button1); // 同意
            host.follow();
            show("main");
            int[] tabs = {R.id.tabSpec_cat, R.id.tabSpec_community, R.id.tabSpec_bbs, R.id.tabSpec_car, R.id.tabSpec_user, R.id.tabSpec_home};
            for (int tab : tabs) {
                if (host.find(tab).isShown()) {
                    host.tap(tab);
                    show("tab " + host.current().getResources().getResourceEntryName(tab));
                }
            }
        } finally {
            host.stop();
        }
    }

    private void show(String what) {
        Activity a = host.current();
        StringBuilder sb = new StringBuilder("== " + (++n) + " " + what + ": " + a.getClass().getName());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // the main window: the desktop and the tab page it shows
                if (!(a instanceof MainActivity) || f.getId() != R.id.ll_container_html && !f.isHidden()) {
                    sb.append(" / ").append(f.getClass().getName());
                }
            }
        }
        System.out.println(sb);
        System.out.println("   texts: " + host.texts());
        System.out.println("   png: " + host.screenshot(String.format("%02d-%s", n, what.replace(' ', '_'))).getAbsolutePath());
    }
}
