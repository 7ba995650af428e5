/*
 * Checks how CommonActivity hosts the fragment named by its "fragment" extra. The tests open it
 * the way NavUtils does, check that classes giving no fragment are refused, and check that
 * activity results and key presses are forwarded to the hosted fragment and that the title bar
 * closes the page. Page is the probe fragment: it shows its extra_id argument, records the last
 * result code and key code it gets, and consumes every key. Most tests take the Intent that
 * NavUtils starts from the application and hand it to Host.launch, so the activity is built from
 * exactly that Intent.
 */
package com.lordenor.qwapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.util.NavUtils;
import com.lordenor.qwapp.widget.TitleBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JA.23: CommonActivity hosts the fragment named by the "fragment" extra, as NavUtils opens it.
 * The hosted page here is a small fragment that answers what CommonActivity hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {
    Host host;

    public static class Page extends _BaseFragment implements CommonActivity.IActivityResult, CommonActivity.IKeyDownListener {
        /**
         * These hold the last values CommonActivity forwarded and stay zero until a result or key
         * arrives.
         */
        int resultCode, keyCode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(new TitleBarView(inflater.getContext()));
            TextView tv = new TextView(inflater.getContext());
            // The arguments are read without a null check, so the tests that pass null extras rely
            // on CommonActivity still giving the page an arguments Bundle.
            tv.setText("商品 " + getArguments().getString("extra_id"));
            root.addView(tv);
            return root;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            this.keyCode = keyCode;
            // Returning true consumes the key, which is what keeps the activity from finishing on
            // back.
            return true;
        }
    }

    @Before
    public void start() {
        host = new Host();
    }

    @After
    public void stop() {
        host.stop();
    }

    private CommonActivity openThroughNavUtils(Class<?> fragment, Bundle args) {
        Application app = RuntimeEnvironment.getApplication();
        NavUtils.startActivityForFragment(app, fragment, args);
        // NavUtils starts from the application, so the Intent is taken from the application's
        // shadow and launched through Host to run the full lifecycle.
        return host.launch(CommonActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private Page page(Activity activity) {
        // The page is looked up by the container id that CommonActivity places it in.
        return (Page) ((CommonActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void navUtilsShowsTheFragmentWithTheExtrasAsArguments() {
        Bundle args = new Bundle();
        args.putString("extra_id", "42");
        CommonActivity activity = openThroughNavUtils(Page.class, args);
        assertTrue(host.texts().contains("商品 42"));
        assertTrue(page(activity).isActivity);
        // The extras become the fragment's arguments, and they include the "fragment" class
        // itself.
        assertSame(Page.class, page(activity).getArguments().getSerializable("fragment"));
    }

    @Test
    public void aClassThatMakesNoFragmentFinishes() {
        // A class that is not a fragment and an abstract fragment class both end with the activity
        // finishing instead of showing a page.
        assertTrue(openThroughNavUtils(String.class, null).isFinishing());
        assertTrue(openThroughNavUtils(_BaseFragment.class, null).isFinishing()); // abstract
        assertTrue(host.launch(CommonActivity.class).isFinishing()); // no "fragment" extra
    }

    @Test
    public void resultsAndKeysGoToTheFragment() {
        CommonActivity activity = openThroughNavUtils(Page.class, null);
        // a result the activity itself asked for (as the sign-in SDKs do) reaches the page
        Intent other = new Intent(activity, Activity.class);
        // The activity itself starts this request, so the page can get the result only through
        // CommonActivity's forwarding.
        activity.startActivityForResult(other, 11101);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, page(activity).resultCode);
        // the page takes the back key, so the activity stays
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, page(activity).keyCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecreatedActivityStillHandsKeysToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        NavUtils.startActivityForFragment(app, Page.class, null);
        // recreate() tears down the activity and rebuilds it from its saved state, so the key must
        // reach the page restored in the new instance.
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().recreate().get(); // as after a rotation
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, page(activity).keyCode);
    }

    @Test
    public void theTitleBarBackClosesThePage() {
        CommonActivity activity = openThroughNavUtils(Page.class, null);
        host.tap(R.id.tv_titleBar_back); // TitleBarView → CommonActivity.onReturn → back
        assertTrue(activity.isFinishing());
    }
}
