package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lordenor.qwapp.base.BaseLoginFragment;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.solvotra.ha.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * JF.2: WeChat hands the auth code to the entry activity; the login exchanges it on resume and logs
 * in with the token (a first WeChat login is a new user, who is asked for a phone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class WeChatLoginTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        UserManager.getInstance().setToken(host.server.loginToken("0"));
    }

    @After
    public void stop() {
        host.stop();
    }

    /** What the WeChat app sends back after the user allowed the login. */
    Intent authAnswer(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "quwang_wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    @Test
    public void authCodeLogsInThroughTheLoginScreen() {
        host.server.store.obj("account").getJSONObject("wechat_codes").put("wx-code-1", "openid-7");
        Activity entry = host.launch(WXEntryActivity.class, authAnswer("wx-code-1"));
        assertTrue(entry.isFinishing());
        assertEquals("wx-code-1", BaseLoginFragment.TOKEN);

        host.openFragment(UserLoginFragment.class, null);
        assertNull(BaseLoginFragment.TOKEN);
        String id = host.server.store.obj("account").getJSONObject("third").getString("weixin:openid-7");
        assertEquals(id, UserManager.getInstance().getUserInfo().info.user_id);
        // a new user has no phone yet
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
