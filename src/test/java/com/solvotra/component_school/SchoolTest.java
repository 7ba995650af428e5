package com.solvotra.component_school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.luojilab.component.componentlib.router.Router;
import com.lordenor.qwapp.componentservice.MainServiceImpl;
import com.lordenor.qwapp.componentservice.UserServiceImpl;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.testing.Host;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.ui.user.UserLoginFragment;
import com.solvotra.component_school.applike.SchoolAppLike;
import com.solvotra.componentservice.host.MainService;
import com.solvotra.componentservice.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * JK.1-JK.8: the component services, the school route, home, type list, notice and documents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // AppApplication enters the tests with [start]
public class SchoolTest {
    private Host host;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        host = new Host();
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        // what AppApplication.onCreate registers
        Router.getInstance().addService(UserService.class.getSimpleName(), new UserServiceImpl());
        Router.getInstance().addService(MainService.class.getSimpleName(), new MainServiceImpl());
        new SchoolAppLike().onCreate();
        agreed(true);
    }

    @After
    public void stop() {
        host.stop();
    }

    private void agreed(boolean value) {
        app.getSharedPreferences("Canstants", Context.MODE_PRIVATE).edit().putBoolean("android_isFirstLauch", value).commit();
    }

    /** Opens the activity the app started from a non-activity context, as the device does. */
    private Activity openStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return host.launch(CommonActivityClass(intent), intent);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> CommonActivityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Fragment page() {
        return ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments().get(0);
    }

    private void openHome() {
        HomeEntity.gotoActivity(14, "https://school.example/", "微课堂", app);
        openStarted();
    }

    /** JK.1: "MainService" opens MainActivity's first tab and the online service; not qingdou. */
    @Test
    public void mainServiceByName() {
        MainService service = (MainService) Router.getInstance().getService("MainService");
        service.goToMain(app);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("extra_Integer", -1));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        service.goToOnlineService(app);
        assertEquals(OnlineServiceFragment.class, shadowOf(app).getNextStartedActivity().getSerializableExtra("fragment"));
        assertFalse(service.isQingdou());
    }

    /** JK.2: "UserService" opens the login page. */
    @Test
    public void userServiceOpensLogin() {
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, true);
        ((UserService) Router.getInstance().getService("UserService")).goToUserLogin(app);
        openStarted();
        assertTrue(page() instanceof UserLoginFragment);
    }

    /** JK.3: a type-14 link routes through DDComp://school/home to the school home. */
    @Test
    public void schoolRouteOpensHome() {
        openHome();
        assertTrue(page() instanceof SchoolHomePageFragment);
        assertEquals("https://school.example/", page().getArguments().getString("extra_String"));
    }

    /** JK.4: the home shows the server's banners, categories, free courses and hot courses. */
    @Test
    public void homeShowsServerData() {
        openHome();
        assertEquals(1, host.server.received("/school/home").size());
        assertEquals(2, ((ViewPager) host.find(R.id.banner)).getAdapter().getCount());
        for (String text : new String[]{"恋爱沟通", "情感修复", "免费好课", "恋爱入门十讲", "异地恋的相处之道", "第一次约会怎么聊", "分手后如何走出来", "7 节 · 1980 人在学"}) {
            host.findText(text);
        }
        assertFalse(host.texts().contains("吵架后怎样和好")); // the fifth hot course waits for "more"
        assertTrue(host.find(R.id.scroll_content).isShown());
    }

    /** Without an answer the home drops its loading view and says the network failed. */
    @Test
    public void homeWithoutServerShowsNetworkError() {
        host.server.stop();
        openHome();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, host.current().findViewById(R.id.iv_loading));
    }

    /** JK.5: "more" opens the type list: free_nav.id for the free section, 0 for hot. */
    @Test
    public void moreOpensTypeList() {
        openHome();
        host.tap(R.id.tv_free_more);
        host.follow();
        assertTrue(page() instanceof SchoolTypeFragment);
        assertEquals(2, page().getArguments().getInt("extra_Integer"));
        host.back();
        host.tap(R.id.tv_hot_more);
        host.follow();
        assertEquals(0, page().getArguments().getInt("extra_Integer"));
    }

    /** JK.6: the type list shows the server's courses of its type (0: every hot course). */
    @Test
    public void typeListShowsItsCourses() {
        Bundle args = new Bundle();
        args.putInt("extra_Integer", 0);
        host.openFragment(SchoolTypeFragment.class, args);
        assertEquals("0", host.server.received("/school/courses").get(0).param("type"));
        host.findText("健康亲密关系");
        assertFalse(host.texts().contains("如何表白不尴尬"));
        ((RecyclerView) host.find(R.id.recycler_course)).scrollToPosition(5);
        host.settle();
        host.findText("重建信任的七步");
    }

    private void tapLink(String link) {
        TextView tv = host.findText(link);
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tv);
        host.follow();
    }

    /** JK.7: until agreed, the home shows the notice; its links open the documents; 同意 saves. */
    @Test
    public void noticeUntilAgreed() {
        agreed(false);
        openHome();
        tapLink("《用户协议》");
        assertEquals(10087, page().getArguments().getInt("extra_Integer"));
        host.back();
        tapLink("《隐私政策》");
        assertEquals(10086, page().getArguments().getInt("extra_Integer"));
        host.back();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("Canstants", Context.MODE_PRIVATE).getBoolean("android_isFirstLauch", false));
        ShadowDialog.reset();
        openHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** JK.8: the documents page loads the agreement (10087) or the privacy policy (10086). */
    @Test
    public void documentsLoadTheirPages() {
        agreed(false);
        openHome();
        tapLink("《用户协议》");
        WebView web = (WebView) host.current().findViewById(R.id.webView);
        assertEquals("https://api-m.example/help/detail/6871", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) host.current().findViewById(R.id.tv_titleBar_title)).getText().toString());
        host.back();
        tapLink("《隐私政策》");
        web = (WebView) host.current().findViewById(R.id.webView);
        assertEquals("https://api-m.example/help/detail/7061", shadowOf(web).getLastLoadedUrl());
    }
}
