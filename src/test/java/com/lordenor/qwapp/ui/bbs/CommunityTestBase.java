package com.lordenor.qwapp.ui.bbs;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the forum and daily tests: the host with the stand-in server, Fresco, a logged-in
 * user, and taps on list rows (a ListView row is tapped through its list, as a finger does).
 */
public abstract class CommunityTestBase {
    protected Host host;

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

    /** Logs userId in as the app keeps a login: the server's token and the user's info. */
    protected void login(String userId) {
        UserManager.getInstance().setToken(host.server.loginToken(userId));
        UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject(host.server.store.user(userId).toJSONString(), UserInfoEntity.class));
    }

    /** Taps the list row that shows text: its own listener, else the list's item click. */
    protected void tapRow(String text) {
        TextView tv = host.findText(text);
        android.view.View v = tv;
        while (!(v.getParent() instanceof ListView)) {
            v = (android.view.View) v.getParent();
        }
        ListView list = (ListView) v.getParent();
        int position = list.getPositionForView(v);
        if (v.isClickable()) { // a row with its own listener
            v.performClick();
        } else {
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        host.settle();
    }

    /** The records of stubs/server/data/NAME.json under key. */
    protected JSONArray data(String name, String key) {
        return host.server.store.obj(name).getJSONArray(key);
    }

    protected JSONObject record(String name, String key, String id) {
        for (Object o : data(name, key)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
