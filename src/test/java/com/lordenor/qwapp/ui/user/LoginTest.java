package com.lordenor.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * JF.1 login, JF.3–JF.5 password reset, JF.10 phone binding, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the build with [start]
public class LoginTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
        // the device token the start config gives (a guest session)
        UserManager.getInstance().setToken(host.server.loginToken("0"));
    }

    @After
    public void stop() {
        host.stop();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    JSONObject user(String id) {
        return host.server.store.user(id);
    }

    String smsCode(String phone, String type) {
        return host.server.store.obj("account").getJSONObject("sms").getString(phone + ":" + type);
    }

    /** The login page of the online mode (start config status 1), as the user centre opens it. */
    Activity openLogin() {
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, true);
        assertSame(UserLoginFragment.class, AppUIManage.getInstance().getClassForLoginFragment());
        return host.openFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
    }

    void logIn(String phone, String password) {
        host.type(R.id.edt_login_username, phone);
        host.type(R.id.edt_login_password, password);
        host.tap(R.id.tv_loginIn);
    }

    @Test
    public void loginWithGoodAndWrongPassword() {
        Activity login = openLogin();
        logIn("13800000001", "000000");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());

        logIn("13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", UserManager.getInstance().getUserInfo().info.user_id);
        assertEquals("com.lordenor.qwapp.receiver.LoginChangeAction",
                shadowOf(login.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void badPhoneOrShortPasswordIsRefusedBeforeAnyRequest() {
        openLogin();
        logIn("1380000", "123456");
        assertEquals("请输入正确的手机号码", toast());
        logIn("13800000001", "12345");
        assertEquals("请输入6-18位密码", toast());
        assertTrue(host.server.received("/user/login").isEmpty());
    }

    @Test
    public void resetPasswordWithTheIssuedCode() {
        Activity login = openLogin();
        host.tap(R.id.find_psw);
        Activity find = host.follow();
        host.type(R.id.edt_name, "13800000001");
        host.tap(R.id.tv_code);
        assertEquals("验证码已发送", toast());
        assertFalse(host.find(R.id.tv_code).isEnabled());
        String code = smsCode("13800000001", "3");

        host.type(R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        host.tap(R.id.tv_next);
        assertEquals("验证码错误", toast());
        host.type(R.id.edt_code, code);
        host.tap(R.id.tv_next);
        Activity reset = host.follow();
        assertTrue(reset != find);

        host.type(R.id.edt_newPwd, "abcdef");
        host.type(R.id.edt_newPwd2, "abcdeg");
        host.tap(R.id.tv_submit);
        assertEquals("两次密码不一致", toast());
        host.type(R.id.edt_newPwd2, "abcdef");
        host.tap(R.id.tv_submit);
        assertEquals("密码重置成功", toast());
        assertEquals("abcdef", user("1001").getString("password"));
        // the reset screen and the find screen close, back on the login
        host.follow();
        assertTrue(find.isFinishing());
        host.follow();
        assertSame(login, host.current());
    }

    @Test
    public void loginWithoutPhoneBindsOneFirst() {
        Activity login = openLogin();
        logIn("13800000002", "654321");
        // 1002 has no phone: the login waits for the phone dialog
        assertFalse(login.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        host.type(R.id.edt_phone, "13800000001");
        host.tap(R.id.tv_get_code);
        assertEquals("该手机号已被绑定", toast());
        host.type(R.id.edt_phone, "13900000009");
        host.tap(R.id.tv_get_code);
        host.type(R.id.edt_code, smsCode("13900000009", "2"));
        host.tap(R.id.tv_submit);
        assertFalse(dialog.isShowing());
        assertEquals("13900000009", user("1002").getJSONObject("info").getString("mobile_phone"));
        assertEquals("13900000009", UserManager.getInstance().getUserInfo().info.mobile_phone);
        assertTrue(login.isFinishing());
        assertNull(smsCode("13900000009", "2"));
    }
}
