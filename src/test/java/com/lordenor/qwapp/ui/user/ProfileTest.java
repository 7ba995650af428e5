/*
 * Drives the profile page (UserInfoFragment) against the test server in `host`, for a user whose
 * token and cached info are set up first by `openProfile`. Each test taps rows, fills the dialogs
 * or the picker result, and then checks three places: the server store, the row text and the
 * `UserManager` cache. `save` and `host.settle()` run before any assertion, so the server's
 * answers have been applied when the checks read them.
 */
package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * JF.6 change password, JF.7 profile, JF.8 field edits, JF.9 avatar: UserInfoFragment opened as
 * the user centre opens it, for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Built fresh before each test and stopped after it, so no server or store state carries from
     * one test to the next.
     */
    Host host;

    @Before
    public void start() {
        host = new Host();
        // SoLoader goes into test mode before Fresco is initialised, because Fresco's
        // initialisation loads through SoLoader.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Stops the host made in `start`, so every test's server is shut down even when an
        // assertion fails.
        host.stop();
    }

    /**
     * Always reads user "1001"'s info object from the store, which is the user most tests log in
     * as.
     */
    JSONObject info() {
        return host.server.store.user("1001").getJSONObject("info");
    }

    /** Logged in as the user, with the user info the server answers cached. */
    Activity openProfile(String userId) {
        // The token comes from the server's own login, so the page's requests are accepted as this
        // user.
        UserManager.getInstance().setToken(host.server.loginToken(userId));
        JSONObject user = host.server.store.user(userId);
        // When the store has no such user, the cached entity gets an info whose user_id is "0", so
        // the page opens for someone who is not logged in.
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(),
                user == null ? JSON.parseObject("{\"info\":{\"user_id\":\"0\"}}", UserInfoEntity.class)
                        : JSON.parseObject(user.toJSONString(), UserInfoEntity.class));
        return host.openFragment(UserInfoFragment.class, null);
    }

    /**
     * Reads a row's current text, so assertions see what the page shows and not what was sent.
     */
    String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    void save(AlertDialog dialog) {
        // Pressing the positive button sends the edit, and the settle that follows lets its answer
        // arrive before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void showsTheProfileOrClosesWhenLoggedOut() {
        openProfile("1001");
        assertEquals("小明", text(com.solvotra.ha.R.id.tv_name));
        assertEquals("男", text(R.id.tv_sex));
        // The expected age is the current year minus 1990, so the assertion holds whatever year
        // the test runs in.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1990) + "岁", text(R.id.tv_birthday));
        assertEquals("未填写", text(R.id.tv_marriage));
        assertEquals("13800000001", text(R.id.tv_bindPhone));

        // User "0" is not in the store, so the cached info carries user_id "0" and the page is
        // expected to finish at once.
        assertTrue(openProfile("0").isFinishing());
    }

    @Test
    public void editedFieldsReachTheServerAndTheRow() {
        Activity profile = openProfile("1001");
        host.tap(R.id.layout_sex);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 1 must be stored as sex 2 on the server and shown as "女" in the row.
        shadowOf(dialog).clickOnItem(1); // 女
        save(dialog);
        assertEquals(2, info().getIntValue("sex"));
        assertEquals("女", text(R.id.tv_sex));
        assertEquals(2, UserManager.getInstance().getUserInfo().info.sex);
        // A successful edit sets RESULT_OK on the hosting activity, so the opener can tell that
        // the profile changed.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        host.tap(R.id.layout_name);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" 大明 ");
        save(dialog);
        assertEquals("大明", info().getString("other_name"));
        assertEquals("大明", text(com.solvotra.ha.R.id.tv_name));
    }

    /** JF.8: a field saved just before the page goes still reaches the server and the cache. */
    @Test
    public void aFieldSavedAsThePageGoesIsKept() {
        FragmentActivity profile = (FragmentActivity) openProfile("1001");
        host.tap(R.id.layout_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("大明");
        // The button is clicked but nothing settles yet, so the request is still pending when the
        // fragment is removed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        profile.getSupportFragmentManager().beginTransaction() // the page leaves before the answer
                .remove(profile.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        host.settle();
        assertEquals("大明", info().getString("other_name"));
        assertEquals("大明", UserManager.getInstance().getUserInfo().info.other_name);
    }

    @Test
    public void changePassword() {
        openProfile("1001");
        host.tap(R.id.tv_modify);
        Activity modify = host.follow();
        host.type(R.id.edt_oldPwd, "123456");
        host.type(R.id.edt_newPwd, "abc123");
        // The confirmation differs from the new password, so the first submit must stop at the
        // mismatch toast and leave the stored password unchanged.
        host.type(R.id.edt_newPwd2, "abc124");
        host.tap(R.id.tv_titleBar_right);
        assertEquals("两次新密码不一致", LoginTest.toast());
        host.type(R.id.edt_newPwd2, "abc123");
        host.tap(R.id.tv_titleBar_right);
        assertEquals("密码修改成功", LoginTest.toast());
        assertTrue(modify.isFinishing());
        // The store keeps the password as plain text, so the new value can be compared directly.
        assertEquals("abc123", host.server.store.user("1001").getString("password"));
    }

    @Test
    public void albumPhotoBecomesTheAvatar() throws Exception {
        Activity profile = openProfile("1001");
        host.tap(R.id.layout_head);
        // The page is taken as the activity's first fragment, and the test reads its `dialog`
        // field directly.
        UserInfoFragment page = (UserInfoFragment) ((FragmentActivity) profile).getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.dialog.isShowing());
        page.dialog.getContentView().findViewById(R.id.tv_album).performClick();
        // The pick intent is kept so `receiveResult` can answer that exact request with the chosen
        // file.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = File.createTempFile("photo", ".jpg");
        // A four-byte file stands in for the photo, so its length can be checked after the upload.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.settle();
        String url = info().getString("avatar");
        assertEquals(url, UserManager.getInstance().getUserInfo().info.avatar);
        // The avatar URL's path is read as a local file and must hold the same 4 bytes that were
        // picked.
        assertEquals(4, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()).length);
    }
}
