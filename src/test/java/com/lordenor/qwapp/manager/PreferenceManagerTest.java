/*
 * Checks PreferenceManager's static behaviour in three cases. Before init, its prefernceUtils
 * field is forced to null by reflection. After init, values go through the jy_config shared
 * preferences. The third case is the cache directories that exist once the class is loaded.
 */
package com.lordenor.qwapp.manager;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordenor.qwapp.manager.PreferenceManager.PreKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void beforeInitGettersGiveFixedFallbacksAndPutsAreDropped() throws Exception {
        // Clearing the static field by reflection puts the class back in its uninitialised state,
        // whatever earlier calls to init did.
        Field f = PreferenceManager.class.getDeclaredField("prefernceUtils");
        f.setAccessible(true);
        f.set(null, null); // the state of a process that has not run init yet
        PreferenceManager.putString(PreKey.s登录帐号, "13800000000");
        // Without init the put is dropped, and each getter ignores the supplied default: it
        // returns an empty string, false or -1 instead.
        assertEquals("", PreferenceManager.getString(PreKey.s登录帐号, "x"));
        assertFalse(PreferenceManager.getBoolean(PreKey.b是否登录, true));
        assertEquals(-1, PreferenceManager.getInt(PreKey.i购物车商品数, 5));
        assertEquals(-1L, PreferenceManager.getLong(PreKey.s设备Token, 5L));
    }

    @Test
    public void afterInitValuesAreStoredInJyConfigUnderTheirKeys() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.init(context);
        // Once init has run, a key that was never written returns the caller's default, unlike the
        // fixed fallbacks in the previous test.
        assertEquals("x", PreferenceManager.getString(PreKey.s登录帐号, "x"));
        assertTrue(PreferenceManager.getBoolean(PreKey.第一次进入, true));
        PreferenceManager.putString(PreKey.s安装渠道, "store");
        PreferenceManager.putInt(PreKey.i购物车商品数, 3);
        PreferenceManager.putBoolean(PreKey.b是否启动线上地址, true);
        // The same key is written and read as a long, so the key's name does not fix the type
        // stored under it.
        PreferenceManager.putLong(PreKey.s设备Token, 7L);
        assertEquals(3, PreferenceManager.getInt(PreKey.i购物车商品数, 0));
        assertEquals(7L, PreferenceManager.getLong(PreKey.s设备Token, 0L));
        assertTrue(PreferenceManager.getBoolean(PreKey.b是否启动线上地址, false));
        // the key strings are what other code (and saved installs) read
        assertEquals("store", context.getSharedPreferences("jy_config", Context.MODE_PRIVATE)
                .getString("installAppChannle", null));
    }

    @Test
    public void loadingTheClassMakesTheCacheFolders() {
        // JA.25: the image, temp and log caches sit under quwang/cache on external storage
        assertTrue(PreferenceManager.imageCache.isDirectory());
        // Each cache path must exist as a directory, not merely be defined as a path.
        assertTrue(PreferenceManager.tempFile.isDirectory());
        assertTrue(PreferenceManager.logFile.isDirectory());
        assertTrue(PreferenceManager.objFile.isDirectory());
        // Only the parent folder's name is checked, not its full location.
        assertEquals("quwang", PreferenceManager.cacheFile.getParentFile().getName());
    }
}
