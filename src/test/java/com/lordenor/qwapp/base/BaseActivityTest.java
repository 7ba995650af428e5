/*
 * Drives _BaseActivity through Screen, a minimal subclass launched by Host, and checks what its
 * helpers put on screen: the progress dialog, the big toast and the network-error view. The setup
 * order matters: SoLoader goes into test mode and Fresco is initialised before the launch, because
 * the loading dialog's animated image view needs Fresco ready.
 */
package com.lordenor.qwapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.LoadingGifImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * JA.24 / JA.26: the activity base of the splash and web screens, through a bare subclass.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    Host host;
    Screen screen;

    /**
     * Screen adds only a FrameLayout content view, which the error-view test passes to
     * showNetWorkError as the container.
     */
    public static class Screen extends _BaseActivity {
        FrameLayout content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new FrameLayout(this);
            setContentView(content);
        }
    }

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode(); // no native libraries here; the app's Fresco set-up runs on a device
        Fresco.initialize(RuntimeEnvironment.getApplication());
        screen = host.launch(Screen.class);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void oneProgressDialogShowsTheLoadingAnimationUntilDismissed() {
        // Show with false, dismiss, then show with true: this sequence checks that one dialog is
        // reused across calls instead of a new one being built for each show.
        screen.showProgressDialog(false);
        screen.dismissDialog();
        screen.showProgressDialog(true);
        assertTrue(screen.customProgressDialog.isShowing());
        // made once: the first call's cancelable flag holds
        assertFalse(shadowOf(screen.customProgressDialog).isCancelable());
        // JA.26: the dialog plays the app's loading animation
        LoadingGifImageView gif = screen.customProgressDialog.findViewById(R.id.iv_loading);
        assertTrue(gif.getController().toString().contains("res://com.solvotra.qwbaseres/2130838016"));
        // Ties the numeric id in the controller's URI to a resource entry name, so the URI check
        // is about the loading animation and not some other drawable.
        assertEquals("loading_gif", screen.getResources().getResourceEntryName(2130838016));
        screen.dismissDialog();
        assertFalse(screen.customProgressDialog.isShowing());
    }

    @Test
    public void bigToastShowsTheMessage() {
        screen._showToastForBig(CustomToast.ToastStyle.Success, "复制成功");
        // Reads the text from the view of the latest toast Robolectric recorded, looked up by the
        // toast layout's message id.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message);
        assertEquals("复制成功", message.getText().toString());
    }

    @Test
    public void reloadRunsTheRetryAndRemovesTheErrorView() {
        // A one-element array lets the lambda count retries while the variable stays effectively
        // final.
        int[] retries = {0};
        screen.showNetWorkError(screen.content, v -> retries[0]++);
        assertNotNull(host.findText("网络不给力"));
        host.tap(R.id.btn_reLoad);
        assertEquals(1, retries[0]);
        // After the retry the container has no children again, so the error view removes itself
        // rather than just hiding.
        assertEquals(0, screen.content.getChildCount());
    }
}
