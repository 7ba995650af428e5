package ha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.base.BaseLoginFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.FindPswFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment;
import com.lordenor.qwapp.ui.user.UserLoginFragment;
import com.solvotra.ha.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * JL.1 the review page set, JL.6–JL.13 the review login against the stand-in server's users
 * (1001: 13800000001 / 123456).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewLoginTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        UserManager.getInstance().setToken(host.server.loginToken("0"));
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, false); // config status 0
    }

    @After
    public void stop() {
        host.stop();
        Canstants.APP_ID_QQ = null;
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    Activity open() {
        Class<?> login = AppUIManage.getInstance().getClassForLoginFragment();
        assertSame(QuWangLoginFragment.class, login);
        return host.openFragment(login, null);
    }

    String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void pageSetFollowsTheFlag() {
        AppUIManage ui = AppUIManage.getInstance();
        assertTrue(ui.getHomePage() instanceof QuWangHomePage);
        assertSame(QuWangUserCenterPage.class, ui.getUserCenterPage().getClass());
        assertSame(QuWangBuyCarPage.class, ui.getBuyCarPage().getClass());
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, true);
        assertTrue(ui.getHomePage() instanceof QuWangHomePage);
        assertSame(UserCenterFragment.class, ui.getUserCenterPage().getClass());
        assertSame(ShoppingCarFragment.class, ui.getBuyCarPage().getClass());
        assertSame(UserLoginFragment.class, ui.getClassForLoginFragment());
    }

    @Test
    public void passwordLogin() {
        PreferenceManager.putString(PreferenceManager.PreKey.s登录帐号, "13800000009");
        Activity login = open();
        assertEquals("13800000009", text(R.id.edt_login_username));
        assertFalse(host.find(R.id.rl_userlogin_qq).isShown()); // no QQ app id
        assertTrue(host.find(R.id.rl_userlogin_weibo).isShown());
        ViewFlipper flipper = (ViewFlipper) host.find(R.id.viewFlipper);
        assertEquals(0, flipper.getDisplayedChild()); // the SMS form first
        host.tap(R.id.tb_toggle);
        assertEquals(1, flipper.getDisplayedChild());

        host.type(R.id.edt_login_username, "13800000001");
        host.type(R.id.edt_login_password, "12345");
        host.tap(R.id.tv_userlogin);
        assertEquals("请输入6-18位密码", toast());
        host.tap(R.id.ck_protocol);
        host.type(R.id.edt_login_password, "000000");
        host.tap(R.id.tv_userlogin);
        assertEquals("您还未同意相关协议，请确认！", toast());
        host.tap(R.id.ck_protocol);
        host.tap(R.id.tv_userlogin);
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());

        host.type(R.id.edt_login_password, "123456");
        host.tap(R.id.tv_userlogin);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("com.lordenor.qwapp.receiver.LoginChangeAction", shadowOf(login.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("1001", UserManager.getInstance().getUserInfo().info.user_id);
        assertEquals("13800000001", PreferenceManager.getString(PreferenceManager.PreKey.s登录帐号, null));
    }

    @Test
    public void smsCodeLogin() {
        Activity login = open();
        host.tap(R.id.tv_loginIn);
        assertEquals("请输入手机号码", toast());
        host.type(R.id.edt_login_phone, "13800000001");
        host.tap(R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        assertFalse(host.find(R.id.tv_get_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", text(R.id.tv_get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(R.id.tv_get_code));
        assertTrue(host.find(R.id.tv_get_code).isEnabled());

        host.type(R.id.edt_login_msg, "12");
        host.tap(R.id.tv_loginIn);
        assertEquals("请输入您接收到的验证码", toast());
        host.type(R.id.edt_login_msg, host.server.store.obj("account").getJSONObject("sms").getString("13800000001:4"));
        host.tap(R.id.tv_loginIn);
        assertTrue(login.isFinishing());
        assertEquals("1001", UserManager.getInstance().getUserInfo().info.user_id);
        assertEquals("13800000001", PreferenceManager.getString(PreferenceManager.PreKey.s登录帐号, null));
    }

    @Test
    public void linksAndWeChatLogin() {
        Activity login = open();
        host.tap(R.id.tv_protocol);
        Intent protocol = shadowOf(login).getNextStartedActivity();
        assertEquals(HtmlFragment.class, protocol.getSerializableExtra("fragment"));
        assertEquals(10087, protocol.getIntExtra("extra_Integer", 0));
        host.tap(R.id.rl_userlogin_weixin);
        assertEquals("请安装最新版微信", toast()); // no WeChat app here

        // WeChat answers while the user is elsewhere; the code is exchanged when the login shows again
        host.tap(R.id.find_psw);
        assertEquals(FindPswFragment.class, host.follow().getIntent().getSerializableExtra("fragment"));
        host.server.store.obj("account").getJSONObject("wechat_codes").put("wx-code-1", "openid-7");
        BaseLoginFragment.TOKEN = "wx-code-1";
        host.back();
        assertEquals("weixin", host.server.received("/user/login/third").get(0).param("platform"));
        Dialog phone = ShadowDialog.getLatestDialog(); // a new user binds a phone first
        assertTrue(phone.isShowing());
        assertFalse(login.isFinishing());
        phone.dismiss();
        host.settle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void weiboAndQqLogin() throws Exception {
        Canstants.APP_ID_QQ = "1106";
        Activity login = open();
        host.tap(R.id.rl_userlogin_weibo); // the Weibo stand-in has no client: the error is only logged
        assertEquals("正在调起,请稍后....", toast());
        host.tap(R.id.rl_userlogin_qq);
        assertTrue(host.server.received("/user/login/third").isEmpty());

        // the QQ client's answer
        QuWangLoginFragment page = (QuWangLoginFragment) ((FragmentActivity) login).getSupportFragmentManager().getFragments().get(0);
        page.tencentLoginListener.onComplete(new JSONObject("{\"openid\":\"qq-9\",\"access_token\":\"t9\"}"));
        host.settle();
        assertEquals("qq", host.server.received("/user/login/third").get(0).param("platform"));
        assertTrue(host.server.store.obj("account").getJSONObject("third").containsKey("qq:qq-9"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
