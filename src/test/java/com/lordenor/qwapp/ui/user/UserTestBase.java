package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre tests' device: the host, Fresco, online mode, a login and what the app opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public abstract class UserTestBase {
    Host host;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, true);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** As a login leaves it: the server ties a token to the user, the app keeps token and user. */
    void login(String userId) {
        UserManager.getInstance().setToken(host.server.loginToken(userId));
        UserManager.getInstance().setUserInfo(app, JSON.parseObject(host.server.store.user(userId).toJSONString(), UserInfoEntity.class));
    }

    /** The fragment the current page shows. */
    @SuppressWarnings("unchecked")
    <F> F page() {
        return (F) ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The page the app started last (checked to be this fragment in CommonActivity): its extras. */
    Bundle opened(Class<?> fragment) {
        Intent intent = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(fragment, intent.getSerializableExtra("fragment"));
        return intent.getExtras();
    }

    /** The text of the last toast, plain or big. */
    String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView big = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_message);
        return big != null ? big.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Presses the positive button of the alert on top. */
    void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
