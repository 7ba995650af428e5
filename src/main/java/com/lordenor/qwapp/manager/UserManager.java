package com.lordenor.qwapp.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.receiver.UserChangeReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用户管理: the device token the server gave (sent with every request) and the last user info it
 * answered, kept in memory and in PreferenceManager.objFile. A user counts as logged in while that
 * info names a user (user_id other than "0"); the server ties the login to the token.
 */
public class UserManager {

    /**
     * Broadcast sent when the login state changes (the one the login page sends and
     * UserChangeReceiver listens for); boolean extra EXTRA_IS_EXIT is true on logout.
     */
    public static final String ACTION_USER_CHANGE = UserChangeReceiver.ACTION;
    public static final String EXTRA_IS_EXIT = UserChangeReceiver.EXTRA_IS_EXIT;

    private static UserManager instance;

    private String token;
    private UserInfoEntity userInfo;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Reads the stored token and the cached user info.
     */
    public void init() {
        getToken();
        tryReadCacheUserInfo();
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            String saved = PreferenceManager.getString(PreferenceManager.PreKey.s设备Token, null);
            token = TextUtils.isEmpty(saved) ? null : saved;
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        PreferenceManager.putString(PreferenceManager.PreKey.s设备Token, token);
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public boolean isLogin() {
        return userInfo != null && userInfo.info != null && !TextUtils.isEmpty(userInfo.info.user_id)
                && !"0".equals(userInfo.info.user_id);
    }

    /**
     * Keeps the user info the server answered and caches it on disk. A change of login state is
     * broadcast.
     */
    public void setUserInfo(Context context, UserInfoEntity info) {
        boolean wasLogin = isLogin();
        userInfo = info;
        if (info != null && info.info != null && !TextUtils.isEmpty(info.info.token)) {
            setToken(info.info.token);
        }
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否登录, isLogin());
        writeCache(info);
        if (wasLogin != isLogin()) {
            sendChange(context, !isLogin());
        }
    }

    /**
     * Loads the cached user info when none is in memory yet.
     */
    public void tryReadCacheUserInfo() {
        if (userInfo != null) {
            return;
        }
        File file = cacheFile();
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            userInfo = (UserInfoEntity) in.readObject();
        } catch (Exception e) {
            file.delete();
        }
    }

    /**
     * Forgets the user locally (the caller has told the server) and broadcasts the logout.
     */
    public void exitLogin(Context context) {
        userInfo = null;
        cacheFile().delete();
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否登录, false);
        sendChange(context, true);
    }

    private void sendChange(Context context, boolean isExit) {
        if (context != null) {
            Intent intent = new Intent(ACTION_USER_CHANGE);
            intent.putExtra(EXTRA_IS_EXIT, isExit);
            context.sendBroadcast(intent);
        }
    }

    private static File cacheFile() {
        return new File(PreferenceManager.objFile, PreferenceManager.CACHE_USERINFO_FILE_NAME);
    }

    private static void writeCache(UserInfoEntity info) {
        File file = cacheFile();
        if (info == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(info);
        } catch (Exception e) {
            file.delete();
        }
    }
}
