/*
 * App-wide configuration: third-party login settings, server base URLs and page links built from
 * them, channel and key fields, and an enum mapping package names to app variants.
 */
package com.lordenor.qwapp.constant;

import android.text.TextUtils;

public class Canstants {

    /**
     * Not final and not initialized here, so it stays null until assigned elsewhere.
     */
    public static String APP_ID_QQ;
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * HOST_URL is mutable, but the three final URLs below are built from its initial value when
     * the class loads, so reassigning it later changes none of them.
     */
    public static String HOST_URL = "https://api-m.mall.example";
    public static final String INTEGRAL_URL=HOST_URL + "/integration?app_type=1";//积分说明地址
    public static final String USER_HELP=HOST_URL + "/help";//帮助中心
    public static final String BBS_RULE =HOST_URL+ "/help/integration/detail/2366";//论坛积分规则
    public static final String XIAOMI = "-xiaomi";

    public static String LOGISTIC_URL = "http://www.mall.example";

    public static String BAIDU_CHANNLE="CHANNEL_VALUE";
    public static String CHANNEL_NAME="zapp-quwang";
    public static String APP_KEY ="";
    public static String APP_ID_WERXIN="";
    public static String AppSecret_WERXIN="";

    public enum PACKAGE_NAME {

        趣网("com.lordenor.qwapp"),
        大象商城("com.solvotra.qw"),
        礼包版("com.solvotra.qwapp"),
        春色商城("com.solvotra.qucc"),
        小草情趣("com.solvotra.pala"),
        春潮("com.solvotra.pl"),
        鱼水("com.solvotra.ys"),
        含羞草("com.solvotra.hxc"),
        欢爱("com.solvotra.ha"),
        甜心商城("com.solvotra.tx"),
        有蜜("com.solvotra.ym"),
        啪趣("com.solvotra.paqu"),
        枕边("com.solvotra.zb"),
        风月("com.solvotra.fy"),
        就要情趣("com.solvotra.jiuyao"),
        秘密花园("ibuger.baomazaojiaoshequ"),
        玩物("com.solvotra.wanwu"),

        /**
         * Catch-all value; its empty packageName is never matched, because toPackageName returns
         * it before comparing empty input.
         */
        其他("");
        public String packageName;

        PACKAGE_NAME(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Exact, case-sensitive match on packageName; null, empty or unmatched input, such as
         * "unknown.pkg", returns 其他.
         */
        public static PACKAGE_NAME toPackageName(String name) {
            if (!TextUtils.isEmpty(name)) {
                PACKAGE_NAME[] all = values();
                for (int i = 0; i < all.length; i++) {
                    if (name.equals(all[i].packageName)) return all[i];
                }
                return 其他;
            } else {
                return 其他;
            }
        }

    }

}
