package com.lordenor.qwapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Plays the device for a test: starts the stand-in server and points the app at it, opens
 * activities (or fragments in CommonActivity, as NavUtils does), follows the activities the app
 * starts, runs the main looper until the app's requests are answered, taps, types, goes back and
 * saves screenshots (the test class needs @GraphicsMode(NATIVE) for those).
 */
public class Host {

    public final StandInServer server;
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    public Host() {
        server = StandInServer.start();
        Canstants.HOST_URL = server.url();
        RetrofitUtil.reset();
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        new File(PreferenceManager.objFile, PreferenceManager.CACHE_USERINFO_FILE_NAME).delete();
        try { // a fresh UserManager: no token, no user from an earlier test (nor its cached file)
            Field f = UserManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop();
    }

    public <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public <A extends Activity> A launch(Class<A> cls, Intent intent) {
        open(cls, intent, -1);
        return cls.cast(current());
    }

    /** Opens a fragment the way NavUtils does: CommonActivity with the "fragment" extra. */
    public Activity openFragment(Class<?> fragment, Bundle args) {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.lordenor.qwapp.ui.CommonActivity");
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("fragment", fragment);
        return launch(activityClass(intent), intent);
    }

    public Activity current() {
        return stack.isEmpty() ? null : (Activity) stack.get(stack.size() - 1).get();
    }

    /**
     * Goes where the app went: opens the activity it started last (closing finished ones first), or
     * returns to the previous activity when the current one finished. Returns the current one.
     */
    public Activity follow() {
        settle();
        ShadowActivity shadow = shadowOf(current());
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        if (next != null) {
            shadow.getNextStartedActivity();
            closeFinished();
            if (next.intent.getComponent() != null) {
                if (current() != null) {
                    stack.get(stack.size() - 1).pause();
                }
                open(activityClass(next.intent), next.intent, next.requestCode);
            }
        } else {
            closeFinished();
        }
        return current();
    }

    /** Presses back and closes the activity if it finished. */
    public Activity back() {
        current().onBackPressed();
        settle();
        closeFinished();
        return current();
    }

    /** Runs the main looper until no request is in flight (checked over a short quiet spell). */
    public void settle() {
        waitUntil(() -> true);
    }

    /** Runs the main looper, letting requests finish, until the condition holds (10 s at most). */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = server.inFlight() == 0 && RetrofitUtil.getClient().dispatcher().runningCallsCount() == 0;
            quiet = idle ? quiet + 1 : 0;
            if (quiet >= 5 && condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out: requests in flight or condition not met");
    }

    public View find(int id) {
        View v = dialogOrWindow().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceName(id));
        }
        return v;
    }

    /** The first shown TextView whose text contains text (the dialog on top first). */
    public TextView findText(String text) {
        for (View v : views(dialogOrWindow())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text \"" + text + "\" in " + texts());
    }

    /** The texts of the shown TextViews, top to bottom. */
    public List<String> texts() {
        List<String> list = new ArrayList<>();
        for (View v : views(dialogOrWindow())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                list.add(((TextView) v).getText().toString());
            }
        }
        return list;
    }

    public void tap(int id) {
        click(find(id));
    }

    public void tapText(String text) {
        click(findText(text));
    }

    public void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        settle();
    }

    /** Saves the window (or the dialog on top) as target/screens/NAME.png. */
    public File screenshot(String name) {
        View root = dialogOrWindow();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private View dialogOrWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    private static List<View> views(View root) {
        List<View> list = new ArrayList<>();
        list.add(root);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) list.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    list.add(g.getChildAt(j));
                }
            }
        }
        return list;
    }

    private void open(Class<? extends Activity> cls, Intent intent, int requestCode) {
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        intents.add(intent);
        requestCodes.add(requestCode);
        settle();
    }

    /** Closes finished activities from the top, handing results to the one below. */
    private void closeFinished() {
        while (current() != null && current().isFinishing()) {
            int top = stack.size() - 1;
            Activity done = current();
            stack.remove(top).pause().stop().destroy();
            Intent intent = intents.remove(top);
            int requestCode = requestCodes.remove(top);
            if (current() != null) {
                if (requestCode >= 0) {
                    shadowOf(current()).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.get(stack.size() - 1).resume();
            }
        }
        settle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
