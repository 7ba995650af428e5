/*
 * Exercises LoadData, the request wrapper picked by a LoadData.Api constant, against the server
 * Host starts, using a plain Activity as context. Each test registers a listener with
 * _setOnLoadingListener and calls _loadData with positional arguments. host.settle() then runs the
 * main looper until requests finish, so the listener has fired before the asserts. The tests cover
 * the success path, API and connection errors, UserManager's login state after a user-info answer,
 * and LoadingHelper's error view with its retry.
 */
package com.lordenor.qwapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.ConfigEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoadDataTest {
    Host host;
    Activity activity;

    @Before
    public void start() {
        host = new Host();
        activity = host.launch(Activity.class);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** JA.6 (loading part): the config answer arrives and is read, following the server's data. */
    @Test
    public void configAnswerArrivesWithTheServersAddress() {
        // Seeds the config status on the server so the parsed entity's status can be matched
        // against it.
        host.server.store.obj("config").put("status", 0);
        final ConfigEntity[] got = new ConfigEntity[1];
        new LoadData<ConfigEntity>(LoadData.Api.配置, activity)._setOnLoadingListener(new SimpleLoadListener<ConfigEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<ConfigEntity> t) {
                got[0] = t.getData();
            }
        })._loadData();
        host.settle();
        // The parsed url equals the server's own address, which shows the entity follows what the
        // server sent.
        assertEquals(host.server.url(), got[0].url);
        assertEquals(0, got[0].status);
        assertEquals("kefu_wx01", got[0].base_data.wx_number);
        assertEquals("0", host.server.store.sessions.get(got[0].token));
    }

    /** Only named arguments are sent; every argument comes back in lastObjectsParams. */
    @Test
    public void adsOfAPositionArriveAndEveryArgumentIsKept() {
        final List<?>[] got = new List<?>[1];
        final Object[][] params = new Object[1][];
        LoadData<List<UserInfoEntity.HomeItem>> ads = new LoadData<>(LoadData.Api.广告位, activity);
        ads._setOnLoadingListener(new SimpleLoadListener<List<UserInfoEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<UserInfoEntity.HomeItem>> t) {
                got[0] = t.getData();
                params[0] = request.lastObjectsParams;
            }
        });
        View kept = new View(activity);
        // Passes two arguments: the position id "801", which is sent to the server, and a View,
        // which is not sent and only travels with the request.
        ads._loadData("801", kept);
        host.settle();
        assertEquals(2, got[0].size());
        assertEquals("按摩精油", ((UserInfoEntity.HomeItem) got[0].get(0)).main_title);
        // The View comes back, as the same object, at index 1 of lastObjectsParams, in the order
        // it was passed to _loadData.
        assertSame(kept, params[0][1]);
        // The query the server received holds only position_id, so the View argument never left
        // the client.
        assertEquals("{position_id=801}", host.server.received("/ads/position").get(0).query.toString());
        assertTrue(ads._hasCache());
    }

    /** An error code reaches onLoadError with its message; a failed connection too, not as an api error. */
    @Test
    public void errorAnswersReachOnLoadError() {
        final String[] message = new String[1];
        final boolean[] apiError = new boolean[1];
        LoadData<List<UserInfoEntity.HomeItem>> ads = new LoadData<>(LoadData.Api.广告位, activity);
        ads._setOnLoadingListener(new SimpleLoadListener<List<UserInfoEntity.HomeItem>>() {
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<UserInfoEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                message[0] = errorMessage;
                apiError[0] = isApiError;
            }
        });
        // With no arguments, position_id is missing, so the server answers with an error code; it
        // is reported as an API error carrying the server's message.
        ads._loadData();
        host.settle();
        assertEquals("缺少参数 position_id", message[0]);
        assertTrue(apiError[0]);

        // Starting a server and stopping it at once leaves an address nothing listens on, so the
        // next request fails to connect.
        StandInServer gone = StandInServer.start();
        Canstants.HOST_URL = gone.url();
        gone.stop();
        ads._loadData("801");
        host.settle();
        assertFalse(apiError[0]);
        assertFalse(ads._hasCache());
    }

    /** The user-info answer is kept by UserManager: the token's user is logged in, a guest is not. */
    @Test
    public void userInfoAnswerDecidesTheLogin() {
        LoadData<UserInfoEntity> info = new LoadData<>(LoadData.Api.用户信息, activity);
        info._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>());
        // loginToken("1001") gives a token the server links to a user, so the user-info answer
        // carries that user and UserManager reports a login.
        UserManager.getInstance().setToken(host.server.loginToken("1001"));
        info._loadData();
        host.settle();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("小明", UserManager.getInstance().getUserInfo().info.other_name);

        // A fresh token from the store has no user behind it, so the same request leaves
        // UserManager logged out.
        UserManager.getInstance().setToken(host.server.store.newToken());
        info._loadData();
        host.settle();
        assertFalse(UserManager.getInstance().isLogin());
    }

    /** LoadingHelper covers the content with the error and its retry; the retry shows the content. */
    @Test
    public void loadingHelperRetriesAfterAnError() {
        FrameLayout root = new FrameLayout(activity);
        final TextView content = new TextView(activity);
        root.addView(content);
        activity.setContentView(root);
        LoadData<List<UserInfoEntity.HomeItem>> ads = new LoadData<>(LoadData.Api.广告位, activity);
        // LoadingHelper receives both the content view and the LoadData, so its retry can reload
        // the same request; __onComplete receives the data on success.
        ads._setOnLoadingListener(new LoadingHelper<List<UserInfoEntity.HomeItem>>(content, ads) {
            @Override
            public void __onComplete(HttpRequest<Object> request, HttpResult<List<UserInfoEntity.HomeItem>> t) {
                content.setText(t.getData().get(1).main_title);
            }
        });
        // Saves the working address so it can be restored before the retry.
        String url = Canstants.HOST_URL;
        StandInServer gone = StandInServer.start();
        Canstants.HOST_URL = gone.url();
        gone.stop();
        ads._loadData("801");
        host.settle();
        assertTrue(host.findText("网络连接失败").isShown());

        Canstants.HOST_URL = url;
        // The retry reloads against the restored address, and tapText settles, so the content is
        // already updated when the call returns.
        host.tapText("点击重试");
        assertEquals("新品上市", content.getText().toString());
        // The content is the only shown text left, so the error view no longer shows after a
        // successful retry.
        assertEquals("[新品上市]", host.texts().toString());
    }
}
