package com.lordenor.qwapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab for the home tests: the selector opened as the tab opens it (here in CommonActivity,
 * until MainActivity lands) against the stand-in server, and what a tap opened.
 */
abstract class HomeHost {
    Host host;
    HomePageSelectorFragment selector;

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The page the selector placed for the site's template id, with the online flag as given. */
    Fragment home(int templateId, boolean online) {
        host.server.store.obj("template").put("sites_template_id", templateId);
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, online);
        FragmentActivity activity = (FragmentActivity) host.openFragment(HomePageSelectorFragment.class, null);
        selector = (HomePageSelectorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        host.settle();
        return selector.getChildFragmentManager().findFragmentById(R.id.llayout_main);
    }

    /** The screen the last tap opened: its intent, null when none. */
    Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the first cell of a list and returns what it opened. */
    Intent tapFirst(int listId) {
        ((RecyclerView) host.find(listId)).getChildAt(0).performClick();
        host.settle();
        return opened();
    }

    /** A fragment shown in CommonActivity, as NavUtils opens it, with this extra_id. */
    static void assertOpens(Class<?> fragment, String extraId, Intent intent) {
        assertEquals(fragment, intent.getSerializableExtra("fragment"));
        assertEquals(extraId, intent.getStringExtra("extra_id"));
    }
}
