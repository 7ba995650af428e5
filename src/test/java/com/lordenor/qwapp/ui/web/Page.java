package com.lordenor.qwapp.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.bridge.ReactContext;
import com.lordenor.qwapp.AppApplication;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.react.module.HJNativeModule;
import com.lordenor.qwapp.testing.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** What a web page does to the app in the web page tests: call its bridges, be logged in. */
final class Page {

    /** Calls the bridge object's method as the page's script does. */
    static void call(Host host, ShadowWebView web, String object, String name, Object... args) throws Exception {
        invoke(host, web.getJavascriptInterface(object), name, args);
    }

    /** Calls a method as script does: on the script side's own looper thread, then lets the app run. */
    static void invoke(Host host, Object target, String name, Object... args) throws Exception {
        Method found = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                found = m;
            }
        }
        Method method = found;
        method.setAccessible(true);
        Throwable[] error = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                Looper.prepare();
                method.invoke(target, args);
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        host.settle();
    }

    /** The next screen the activity started (null if none); the fragment's class is in "fragment". */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The fragment class the intent opens in CommonActivity. */
    static Object fragment(Intent intent) {
        return intent.getSerializableExtra("fragment");
    }

    /** Checks that the intent opens this fragment; returns it for its extras. */
    static Intent opens(Class<?> fragment, Intent intent) {
        assertEquals(fragment, fragment(intent));
        return intent;
    }

    /** The text of the last toast, plain or the big one. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView big = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_message);
        return big != null ? big.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Logs user 1001 in on this device, as the login answer does. */
    static String login(Host host) {
        UserInfoEntity user = new UserInfoEntity();
        user.info = user.new Info();
        user.info.user_id = "1001";
        user.info.token = host.server.loginToken("1001");
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), user);
        return user.info.token;
    }

    /** The app's RN module, on a host whose current activity is screen (as the RN runtime sets it). */
    static HJNativeModule module(Activity screen) {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        ReactContext context = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        context.onHostResume(screen);
        return context.getNativeModule(HJNativeModule.class);
    }
}
