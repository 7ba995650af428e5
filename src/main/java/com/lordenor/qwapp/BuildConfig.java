package com.lordenor.qwapp;

public final class BuildConfig {
    
    /**
     * The constant DEBUG.
     */
    public static final boolean DEBUG = false;
    /**
     * The constant APPLICATION_ID.
     */
    public static final String APPLICATION_ID = "com.solvotra.ha";
    /**
     * The constant BUILD_TYPE.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The constant FLAVOR.
     */
    public static final String FLAVOR = "ha_quwang";
    /**
     * The constant VERSION_CODE.
     */
    public static final int VERSION_CODE = 121;
    /**
     * The constant VERSION_NAME.
     */
    public static final String VERSION_NAME = "4.3.1";
    
    /**
     * The constant APP_KEY_WEIBO.
     */
   public static final String APP_KEY_WEIBO = "YOUR_WEIBO_APP_KEY";
    
    /**
     * The constant APPSECRET_WEIXIN.
     */
    public static final String APPSECRET_WEIXIN = "YOUR_WEIXIN_APP_SECRET";
    /**
     * The constant APP_ID_WEIXIN.
     */
    public static final String APP_ID_WEIXIN = "YOUR_WEIXIN_APP_ID";
    /**
     * The constant APPSECRET_QQ.
     */
    public static final String APPSECRET_QQ = "YOUR_QQ_APP_KEY";
    
    /**
     * 分享SDK key
     */
    public static final String APP_KEY_SHARE_SDK = "YOUR_SHARESDK_APP_KEY";

    /**
     * codepush
     */
    public static final String CODEPUSH_KEY = "YOUR_CODEPUSH_DEPLOYMENT_KEY";
}
