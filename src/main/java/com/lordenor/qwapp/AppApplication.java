/*
 * Application entry point that sets up the app's third-party SDKs and hosts React Native. onCreate
 * runs first: it swaps the permission checker on Android Q and later, starts the utility manager,
 * resolves the distribution channel into Canstants.CHANNEL_NAME, copies the share keys,
 * initializes preferences, starts Fresco on an io thread and registers router services.
 * installAppSeting is not called here; it finishes setup (crash reporting, statistics, X5 WebView,
 * CodePush, users, sharing, push). It reads the channel name, the static context and preferences,
 * so it must run after onCreate. The nested HJReactNativeHost supplies the React packages and the
 * CodePush-managed bundle.
 */
package com.lordenor.qwapp;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.BV.LinearGradient.LinearGradientPackage;
import com.baidu.mobstat.StatService;
import com.cboy.rn.splashscreen.SplashScreenReactPackage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.solvotra.component_school.applike.SchoolAppLike;
import com.solvotra.componentservice.host.MainService;
import com.solvotra.componentservice.user.UserService;
import com.luojilab.component.componentlib.router.Router;
import com.meituan.android.walle.WalleChannelReader;
import com.microsoft.codepush.react.CodePush;
import com.microsoft.codepush.react.ReactInstanceHolder;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.lordenor.qwapp.componentservice.MainServiceImpl;
import com.lordenor.qwapp.componentservice.UserServiceImpl;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.ConfigEntity;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.react.pkg.HJRectPackage;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.zhusx.core.debug.LogUtil;
import com.zhusx.core.manager.ZsxApplicationManager;
import com.zhusx.core.utils._Systems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * AppLication class for the application
 */
public class AppApplication extends Application implements ReactApplication {

    private static final String TAG = "Tinker.AppApplication";
    //application
    public static AppApplication application;
    /**
     * Set from getApplicationContext() in onCreate and returned by getAppContext(); it is null
     * before onCreate runs, and initBaiduStatistics also reads it.
     */
    private static Context context = null;

    public static ConfigEntity config;

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any other setup step, so the static application reference is available
        // to code run by the steps below.
        application = this;
        hookAndPermissionChecker();
        context = getApplicationContext();

        try {
            // Forces AsyncTask to be loaded and statically initialized here, on the thread running
            // onCreate; any Throwable is swallowed, so startup continues either way.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }


        // Network monitoring is switched on and the library's debug logging is switched off.
        ZsxApplicationManager.builder(this)
                .setMonitorNet(true)         //监听网络
                .setLogDebug(false)

                .build();


        // 获取渠道信息
        String market = WalleChannelReader.getChannel(this);
        // The channel embedded in the APK by Walle takes priority. The manifest meta-data under
        // Canstants.BAIDU_CHANNLE is used only when that channel is null or empty; if both are
        // empty, CHANNEL_NAME keeps whatever value it already had.
        if (market != null && !market.isEmpty()) {
            Canstants.CHANNEL_NAME = market;
        } else {
            String channle = _Systems.getMetaDataFromApplication(context,
                    Canstants.BAIDU_CHANNLE);
            if (!TextUtils.isEmpty(channle)) {
                Canstants.CHANNEL_NAME = channle;
            }
        }
        // 初始化信息
        // 微博
        Canstants.APP_KEY = BuildConfig.APP_KEY_WEIBO;
        // 微信
        Canstants.APP_ID_WERXIN = BuildConfig.APP_ID_WEIXIN;
        Canstants.AppSecret_WERXIN = BuildConfig.APPSECRET_WEIXIN;

        // Must come before installAppSeting, because its initPush step reads and writes the stored
        // push tags through PreferenceManager.
        PreferenceManager.init(this);

        // 在 io 线程初始化 Fresco
        Observable.create(new Observable.OnSubscribe<Object>() {
            // Fresco initialization runs on an io scheduler thread, and onCreate returns without
            // waiting for it.
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                //初始化fresco
                initFresco();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber());
        // Services are registered under the interface's simple class name, so lookups must use
        // that same key, e.g. "UserService".
        Router.getInstance().addService(UserService.class.getSimpleName(), new UserServiceImpl());
        Router.getInstance().addService(MainService.class.getSimpleName(), new MainServiceImpl());
        // Runs the school component's startup only after both router services are registered.
        new SchoolAppLike().onCreate();
    }


    /**
     * 安装app配置;基本方法
     */
    public void installAppSeting() {

        // Crash reports are tagged with the channel resolved in onCreate; the false argument is
        // the SDK's debug flag.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(Canstants.CHANNEL_NAME);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        // 百度统计初始化
        initBaiduStatistics(Canstants.CHANNEL_NAME);
        // The channel is also saved under channel_name in the private "Canstants" preferences
        // file; commit() writes synchronously before continuing.
        SharedPreferences share = getSharedPreferences("Canstants", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("channel_name", Canstants.CHANNEL_NAME);
        editor.commit();

        // x5WebView
        initX5WebView();

        // Gives CodePush this application's React host, so it can reach the running React
        // instance, e.g. to reload after an update.
        CodePush.setReactInstanceHolder(mReactNativeHost);
        UserManager.getInstance().init();

        // The QQ app id is read as an int from manifest meta-data and turned into a decimal
        // string; a missing key yields "0". It must be set before initShareSdk, because the QQ and
        // QZone share entries read it.
        Canstants.APP_ID_QQ = "" + getMetaData("APP_ID_QQ");

        // 初始化ShareSdk
        initShareSdk();
        // 极光推送
        try {
            // A SecurityException from push setup is swallowed, so the rest of startup is not
            // aborted.
            initPush();
        } catch (SecurityException ignore) {
        }

    }

    /**
     * Jpush
     */
    private void initPush() {
        if (LogUtil.DEBUG) {
        }
        JPushInterface.init(this);
        // Tags are the version name without dots plus the channel without hyphens, e.g. 4.3.1 and
        // channel a-b give [431, ab]. LinkedHashSet keeps insertion order, so toString() is stable
        // for the comparison below.
        Set<String> tagSet = new LinkedHashSet<String>();
        tagSet.add(_Systems.getAppVersionName(getApplicationContext())
                .replace(".", ""));
        if (Canstants.CHANNEL_NAME != null) {
            tagSet.add(Canstants.CHANNEL_NAME.replace("-", ""));
        }

        // Tags are registered again only when this string differs from the one stored after the
        // last successful registration, so an unchanged version and channel make no call.
        if (!tagSet.toString().equals(
                PreferenceManager.getString(PreferenceManager.PreKey.s注册推送Tag, null))) {

            TagAliasCallback mTagsCallback = new TagAliasCallback() {

                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    switch (code) {
                        case 0:
                            if (LogUtil.DEBUG)
                                LogUtil.e(this, "code:" + code + " alias:"
                                        + alias + " tag:" + tags);
                            // Stores the tags the SDK reports back, and only on code 0, so a
                            // failed attempt is retried on the next launch.
                            PreferenceManager.putString(PreferenceManager.PreKey.s注册推送Tag,
                                    tags.toString());
                            break;

                        default:
                            if (LogUtil.DEBUG)
                                LogUtil.e(this, "setTags error");
                            break;
                    }
                }
            };

            JPushInterface.setTags(getApplicationContext(), tagSet,
                    mTagsCallback);

        }

        // 自定义Style
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                getApplicationContext());
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        // 清除标志
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // 默认
        builder.notificationDefaults = Notification.DEFAULT_SOUND;

        // Registers the builder under id 1: the status bar icon is the launcher icon, the
        // notification is cancelled when tapped, and it plays the default sound.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 分享组件的初始化
     */
    private void initShareSdk() {
        // With an empty key, ShareSDK is not initialized and no platform info is registered.
        if (!TextUtils.isEmpty(BuildConfig.APP_KEY_SHARE_SDK)) {
            ShareSDK.initSDK(this, BuildConfig.APP_KEY_SHARE_SDK);
            initSharePlatformInfo();
        }
    }

    /**
     * Registers per-platform settings with ShareSDK. Both WeChat targets use the same id and
     * secret, both QQ targets use Canstants.APP_ID_QQ (which must already be set), and SMS only
     * enables short links.
     */
    private void initSharePlatformInfo() {
        // WeChatMoments微信朋友圈
        // Wechat微信好友
        // QZone QQ空间
        // QQ QQ好友
        // ShortMessage 信息
        HashMap<String, Object> map_circle = new HashMap<String, Object>(), map_wxFriend = new HashMap<String, Object>(), map_qzone = new HashMap<String, Object>(),
                map_qqFriend = new HashMap<String, Object>(), map_shortMessage = new HashMap<String, Object>(), map_email = new HashMap<String, Object>();
        // 填入对应账号信息
        map_circle.put("AppId", BuildConfig.APP_ID_WEIXIN);
        map_circle.put("AppSecret", BuildConfig.APPSECRET_WEIXIN);
        map_circle.put("Enable", "true");
        map_circle.put("BypassApproval", "false");
        map_circle.put("ShortLinkConversationEnable", "true");

        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map_circle);

        // 微信
        map_wxFriend.put("AppId", BuildConfig.APP_ID_WEIXIN);
        map_wxFriend.put("AppSecret", BuildConfig.APPSECRET_WEIXIN);
        map_wxFriend.put("Enable", "true");
        map_wxFriend.put("BypassApproval", "false");
        map_wxFriend.put("ShortLinkConversationEnable", "true");

        ShareSDK.setPlatformDevInfo(Wechat.NAME, map_wxFriend);

        // qq空间
        map_qzone.put("AppId", Canstants.APP_ID_QQ);
        map_qzone.put("AppKey", BuildConfig.APPSECRET_QQ);
        map_qzone.put("ShareByAppClient", "true");
        map_qzone.put("Enable", "true");
        map_qzone.put("ShortLinkConversationEnable", "true");

        ShareSDK.setPlatformDevInfo(QZone.NAME, map_qzone);
        // QQ
        map_qqFriend.put("AppId", Canstants.APP_ID_QQ);
        map_qqFriend.put("AppKey", BuildConfig.APPSECRET_QQ);
        map_qqFriend.put("Enable", "true");
        map_qqFriend.put("ShareByAppClient", "true");
        map_qqFriend.put("ShortLinkConversationEnable", "true");

        ShareSDK.setPlatformDevInfo(QQ.NAME, map_qqFriend);

        // 短信
        map_shortMessage.put("ShortLinkConversationEnable", "true");

        ShareSDK.setPlatformDevInfo(ShortMessage.NAME, map_shortMessage);

    }

    /**
     * 通过反射替换 AndPermission 的权限检查器
     */
    private void hookAndPermissionChecker() {
        // Only on Android Q and later (see isAndroidQ), the static PERMISSION_CHECKER field of
        // AndPermission is replaced by reflection with a StandardChecker. If the class or field is
        // absent, the exception is printed and startup continues.
        if (isAndroidQ()) {
            try {
                Class andPermissionClass = Class.forName("com.yanzhenjie.permission.AndPermission");
                Field permissionChecker = andPermissionClass.getDeclaredField("PERMISSION_CHECKER");
                permissionChecker.setAccessible(true);

                Object fieldObj = permissionChecker.get(null);
                permissionChecker.set(fieldObj, new StandardChecker());
                permissionChecker.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * @return true : Android Q
     */
    private boolean isAndroidQ() {
        // True when the API level is above 28 (P), or on a preview build whose codename is a
        // single letter from Q to Z, e.g. codename "Q" while SDK_INT still reports 28. A release
        // build's longer codename means only the first test applies.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || (Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'Q'
                && Build.VERSION.CODENAME.charAt(0) <= 'Z');
    }


    /**
     * 初始化X5WebView内核
     */
    private void initX5WebView() {
        //x5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        // TBS settings are applied before initX5Environment, which loads the X5 core
        // asynchronously; both callbacks are empty, so completion is not observed.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化Fresco
     */
    private void initFresco() {
        // Every image request is logged through RequestLoggingListener, downsampling is enabled,
        // and decoded bitmaps use ARGB_8888.
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setRequestListeners(listeners)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .build();
        Fresco.initialize(this, config);
    }

    /**
     * 获取application 的Context
     *
     * @return
     */
    public static Context getAppContext() {
        return context;
    }

    private void initBaiduStatistics(String channle) {
        StatService.setAppChannel(context, channle, false);  // 设置渠道
        StatService.autoTrace(this, true, false); // 自动统计页面
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded on older platforms.
        MultiDex.install(base);
    }

    /**
     * 获取MetaData
     *
     * @param key
     * @return
     */
    public int getMetaData(String key) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bundle.getInt returns 0 when the key is absent or does not hold an int.
        return applicationInfo.metaData.getInt(key);
    }


	/*
	 * CodePush Start
	 */

    private final HJReactNativeHost mReactNativeHost = new HJReactNativeHost(this);

    /**
     * The host is created when the application object is constructed, so it already exists when
     * installAppSeting hands it to CodePush.
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }


    public class HJReactNativeHost extends ReactNativeHost implements ReactInstanceHolder {
        protected HJReactNativeHost(Application application) {
            super(application);
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support (dev server, debug menu) follows BuildConfig.DEBUG.
            return BuildConfig.DEBUG;
        }


        @Override
        protected List<ReactPackage> getPackages() {
            // These are the native modules exposed to JavaScript; the CodePush package takes the
            // deployment key and the debug flag.
            List<ReactPackage> list = new ArrayList<>();
            list.add(new MainReactPackage());
            list.add(new HJRectPackage());
            list.add(new CodePush(BuildConfig.CODEPUSH_KEY, getApplication(), BuildConfig.DEBUG));
            list.add(new SplashScreenReactPackage());
            list.add(new LinearGradientPackage());
            list.add(new BackgroundTimerPackage());
            return list;
        }

        @Nullable
        @Override
        protected String getJSBundleFile() {
            // CodePush returns the path of the latest downloaded update when one exists, and
            // otherwise the packaged bundle named index.sign.bundle.
            return CodePush.getJSBundleFile("index.sign.bundle");
        }

        @Override
        protected String getJSMainModuleName() {
            // The entry module requested from the packager when developer support is on.
            return "react/index.sign";
        }
    }
    /*
     * CodePush End
     */
}
