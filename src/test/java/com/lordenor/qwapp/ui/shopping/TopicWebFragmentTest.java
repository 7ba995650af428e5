package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * JD.7, JD.8: the topic page as HomeEntity.gotoActivity(6, id) opens it, and the page's "zt"
 * bridge as the topic's web page calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class TopicWebFragmentTest {
    Host host;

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

    /** JD.7: the web view loads the topic's link from the server; an unknown topic only warns. */
    @Test
    public void topicLoadsItsLink() {
        openTopic("1");
        assertEquals("https://m.mall.example/topic/1.html?user_id=0", web().getLastLoadedUrl());
        openTopic("9");
        assertEquals(null, web().getLastLoadedUrl());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message);
        assertEquals("专题不存在", message.getText().toString());
    }

    /** JD.8: after the login the page asks 专题详情 again (now for the user); a goods detail that changed something reloads the page. */
    @Test
    public void topicRefreshesAfterLoginAndGoodsDetail() throws Exception {
        Activity topic = openTopic("1");
        bridge("clickOnLogin");
        Intent login = shadowOf(topic).getNextStartedActivityForResult().intent;
        shadowOf(topic).getNextStartedActivity();
        UserInfoEntity user = new UserInfoEntity();
        user.info = user.new Info();
        user.info.user_id = "1001";
        user.info.token = host.server.loginToken("1001");
        UserManager.getInstance().setUserInfo(topic, user);
        shadowOf(topic).receiveResult(login, Activity.RESULT_OK, null);
        host.settle();
        assertEquals("https://m.mall.example/topic/1.html?user_id=1001", web().getLastLoadedUrl());

        bridge("clickOnTopic", 102);
        Activity detail = host.follow();
        assertEquals("1", detail.getIntent().getStringExtra("extra_String"));
        host.tap(R.id.tv_addCar);
        host.tap(com.solvotra.ha.R.id.iv_back);
        host.follow();
        assertEquals(1, web().getReloadInvocations());
    }

    private Activity openTopic(String id) {
        Activity from = host.current() != null ? host.current() : host.openFragment(PromotionFragment.class, null);
        HomeEntity.gotoActivity(6, id, from);
        return host.follow();
    }

    private ShadowWebView web() {
        return shadowOf((android.webkit.WebView) ((WebView) host.find(R.id.webView)).getView());
    }

    /** Calls the "zt" bridge as the page's script does (from another thread than the main one). */
    private void bridge(String name, Object... args) throws Exception {
        Object zt = web().getJavascriptInterface("zt");
        for (Method m : zt.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Thread thread = new Thread(() -> {
                    try {
                        m.invoke(zt, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                thread.start();
                thread.join();
            }
        }
        host.settle();
    }
}
