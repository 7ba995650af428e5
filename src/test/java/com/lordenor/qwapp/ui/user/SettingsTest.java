/*
 * Exercises the settings page (UserMoreFragment) and the recommended-apps page through the host
 * and the helpers of `UserTestBase`. The tests check cache sizing and clearing on disk, the
 * image-quality preference, the update check against the served version, where each row leads,
 * logout and account deletion as the server store records them, and the app download into the temp
 * dir. A flag passed to `openSettings` decides whether the recommend row is offered.
 */
package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.home.SplashActivity;
import com.zhusx.core.utils._Files;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipFile;

/** JG.18–JG.26: settings and the recommended apps. */
public class SettingsTest extends UserTestBase {

    /**
     * The "extra_boolean" argument decides whether the recommend row is shown; the first test
     * checks it both ways.
     */
    private void openSettings(boolean recommend) {
        Bundle args = new Bundle();
        args.putBoolean("extra_boolean", recommend);
        host.openFragment(UserMoreFragment.class, args);
    }

    /** JG.20 / JG.21: account rows when logged in, the recommend row when asked; the cache is sized and cleared. */
    @Test
    public void showsTheCacheSizeAndClearsTheCache() throws Exception {
        // Storage permissions are granted first, so the page may measure and delete the cache
        // directories.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File[] dirs = {PreferenceManager.imageCache, PreferenceManager.logFile, PreferenceManager.tempFile};
        // All three directories are emptied, so the only bytes counted are those of the file
        // written below.
        for (File dir : dirs) {
            _Files.deleteFile(dir);
        }
        File image = new File(PreferenceManager.imageCache, "a.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 3072 bytes is exactly 3 KB, which is why the row is expected to read "3 KB".
            out.write(new byte[3072]);
        }
        openSettings(false);
        // Logged out and opened without the recommend flag, so neither the exit row nor the
        // recommend row may be visible.
        assertFalse(host.find(R.id.tv_exit).isShown() || host.find(R.id.layout_recommend).isShown());
        // The size is waited for rather than read at once, because the row does not show it right
        // after opening.
        host.waitUntil(() -> text(R.id.tv_cache).equals("3 KB"));
        host.tap(R.id.layout_clearCache);
        confirm();
        assertFalse(image.exists());
        assertEquals("0 KB", text(R.id.tv_cache));
        // With the cache already at 0 KB, a second tap is expected to answer with the toast below.
        host.tap(R.id.layout_clearCache);
        assertEquals("缓存已清除", toast());
        for (File dir : dirs) {
            // The directories are recreated because later tests write into them, for example the
            // APK written to the temp dir.
            dir.mkdirs(); // as the next start makes them
        }

        login("1001");
        openSettings(true);
        assertTrue(host.find(R.id.tv_exit).isShown() && host.find(R.id.tv_unsubscribe).isShown());
        assertTrue(host.find(R.id.layout_recommend).isShown());
    }

    /** JG.22: the row flips the high-definition image setting. */
    @Test
    public void imageQualityRowFlipsTheSetting() {
        openSettings(false);
        ToggleButton toggle = (ToggleButton) host.find(R.id.iv_mobile);
        // The toggle starts checked while the preference is still false, so checked means
        // high-definition images are off; one tap turns the preference true and unchecks the
        // toggle.
        assertTrue(toggle.isChecked());
        host.tap(R.id.layout_mobile);
        assertTrue(PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否高清图片, false));
        assertFalse(toggle.isChecked());
    }

    /** JG.23: "latest" for the served version; the update dialog, leading to the file, for a newer one. */
    @Test
    public void checkUpdateSaysLatestOrOffersTheNewerVersion() {
        openSettings(false);
        host.tap(R.id.layout_update);
        // The served version name matches the app's, so the check reports that the app is up to
        // date.
        assertEquals("已是最新版本 V4.3.1", text(R.id.tv_update));
        // Raising the served version to 4.4.0 makes the next check find a newer version and show
        // the dialog.
        host.server.store.obj("usercentre").getJSONObject("version").put("version_name", "4.4.0");
        host.tap(R.id.layout_update);
        assertTrue(host.texts().contains("发现新版本 V4.4.0"));
        confirm();
        Intent view = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Confirming the dialog opens a view intent for the served file under the server's URL.
        assertEquals(host.server.url() + "/apps/file/quwang-4.3.1.apk", view.getDataString());
    }

    /** JG.24: the rows open their pages; a guest's profile row asks for the login. */
    @Test
    public void rowsOpenTheirPages() {
        openSettings(true);
        // Each pair holds a row id and the "extra_Integer" that the opened HtmlFragment must
        // carry.
        int[][] pages = {{R.id.tv_aboutUs, 4}, {R.id.tv_xieyi, 10087}, {R.id.tv_yinsi, 10086}, {R.id.tv_legal, 10089}};
        for (int[] page : pages) {
            host.tap(page[0]);
            assertEquals(page[1], opened(HtmlFragment.class).getInt("extra_Integer"));
        }
        host.tap(R.id.tv_recommend);
        opened(AppRecommendFragment.class);
        host.tap(R.id.tv_problem);
        opened(HelpFragment.class);
        host.tap(R.id.tv_feedback);
        opened(OnlineServiceFragment.class);
        host.tap(R.id.tv_phone_setting);
        // This row leaves the app for the system settings screen, not a page of its own.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(host.current()).getNextStartedActivity().getAction());
        // No login happened in this test, so the profile row must show the login prompt and open
        // the login page instead.
        host.tap(R.id.layout_userInfo);
        assertEquals("请先登录", toast());
        opened(AppUIManage.getInstance().getClassForLoginFragment());
    }

    /** JG.26: logout tells the server, forgets the user, closes settings and restarts at the splash. */
    @Test
    public void logoutEndsTheSessionAndCloses() {
        login("1001");
        openSettings(false);
        host.tap(R.id.tv_exit);
        confirm();
        // Logout must mark the token's session as "0" in the store; the token is still readable
        // from `UserManager` after logout.
        assertEquals("0", host.server.store.sessions.get(UserManager.getInstance().getToken()));
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(host.current().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(host.current()).getNextStartedActivity().getComponent().getClassName());
    }

    /** JG.25: deleting the account removes the user on the server, logs out, closes settings and restarts. */
    @Test
    public void deletingTheAccountRemovesTheUser() {
        login("1001");
        openSettings(false);
        host.tap(R.id.tv_unsubscribe);
        confirm();
        // The user's record must be gone from the store, not just logged out.
        assertNull(host.server.store.user("1001"));
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(host.current().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(host.current()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * JG.18 / JG.19: the apps are listed; a file the server lacks leaves the row on "重试"; then it
     * downloads the served file to the temp dir and asks to install it.
     */
    @Test
    public void recommendedAppDownloadsToTheTempDir() throws Exception {
        host.openFragment(AppRecommendFragment.class, null);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("趣网学堂", "两性知识课堂", "趣网社区")));
        File apk = new File(PreferenceManager.tempFile, "趣网学堂.apk");
        // Any APK left from an earlier run is deleted, so `exists` shows only what this test
        // downloads.
        apk.delete();
        JSONObject app = host.server.store.obj("usercentre").getJSONArray("apps").getJSONObject(0);
        // Pointing the first app at a file the server lacks makes the download fail, which must
        // leave the row on "重试" and write no file.
        app.put("file", "gone.apk");
        host.tapText("安装");
        host.waitUntil(() -> host.texts().contains("重试"));
        assertFalse(apk.exists());
        // Once the real file name is restored, the retry must download it and start the installer.
        app.put("file", "qwschool.apk");
        host.tapText("重试");
        host.waitUntil(() -> shadowOf(host.current()).peekNextStartedActivity() != null);
        Intent install = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer must receive the file in the temp dir, named after the app.
        assertEquals(Uri.fromFile(apk), install.getData());
        try (ZipFile zip = new ZipFile(apk)) {
            // Opening the download as a zip with a known entry shows that the served file arrived
            // whole, not just that a file exists.
            assertNotNull(zip.getEntry("assets/app.txt"));
        }
    }
}
