/*
 * Sends one app request through OkHttp and parses the fastjson envelope. It returns data, error or
 * progress updates on the main thread to an OnHttpLoadingListener. The Api constant fixes the
 * method, path and argument names. The type T to parse into is found by reflection, first from the
 * listener's generic declaration and otherwise from the owner's field holding this loader. Each
 * request cancels the one before it, and deliver ignores answers of calls that are no longer
 * current, so only the newest request reaches the listener. Paging state and the last good result
 * are kept between calls.
 */
package com.lordenor.qwapp.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.entity.HomeEntity2;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.network.OnHttpLoadingListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the app to its server, answered on the main thread to the listener. The Api
 * names the request; the answer envelope's data is read as the listener's T.
 */
public class LoadData<T> {

    /**
     * Each request: HTTP method, path on Canstants.HOST_URL and the names under which the
     * positional arguments of _loadData are sent. A null name is an argument kept for the caller
     * only (see HttpRequest.lastObjectsParams); a "file:" name sends a file path as an upload.
     */
    public enum Api {
        /**
         * Each constant lists its parameter names in the order of the arguments passed to
         * _loadData.
         */
        配置("GET", "/config"),
        首页("GET", "/home"),
        广告位("GET", "/ads/position", "position_id"),
        用户信息("GET", "/user/info"),
        用户登录("POST", "/user/login", "mobile_phone", "password"),
        第三方登录("POST", "/user/login/third", "platform", "access_token", "openid"),
        微信获取Token("GET", "/wechat/token", "code"),
        验证码登录("POST", "/user/login/sms", "mobile_phone", "code", "type"),
        发送短信验证("POST", "/sms/send", "mobile_phone", "type"),
        重置密码短信验证("POST", "/user/password/check", "mobile_phone", "code"),
        用户重置密码("POST", "/user/password/reset", "mobile_phone", "password", "code"),
        修改用户密码("POST", "/user/password/modify", "old_password", "new_password"),
        修改用户信息("POST", "/user/info/modify", "key", "value"),
        /**
         * The "file:" prefix makes request() send the argument as a file path upload under the
         * field name image, in a multipart body.
         */
        上传图片("POST", "/upload/image", "file:image"),
        退出登录("POST", "/user/logout"),
        账户注销("POST", "/user/unsubscribe"),
        获取版本号("GET", "/version"),
        应用推荐("GET", "/apps/recommend"),
        我的优惠券("GET", "/user/coupons"),
        兑换优惠劵("POST", "/user/coupons/exchange", "bonus_sn", "order_sn"),
        签到规则("GET", "/sign/rule"),
        购物帮助("GET", "/help/article", "key"),
        猜你喜欢("GET", "/goods/guess"),
        专题详情("GET", "/topic/detail", "topic_id", "order_id"),
        支付宝支付("POST", "/pay/alipay", "order_sn"),
        微信支付("POST", "/pay/weixin", "order_sn"),
        银联支付("POST", "/pay/unionpay", "order_sn"),
        我的关注粉丝("GET", "/bbs/follow", "type", "user_id"),
        购物车首页列表("GET", "/cart"),
        /**
         * The null positions take arguments that are not sent but stay available to the listener
         * through HttpRequest.lastObjectsParams. Arguments 4 to 6 here, for example, never reach
         * the server.
         */
        更改购物车商品数量("POST", "/cart/number", "rec_id", "rec_ids", "goods_number", null, null, null, "goods_attr_id", "attr_value"),
        从购物车里删除一个商品("POST", "/cart/delete", "rec_id", null, "rec_ids", null),
        购物车选择("POST", "/cart/select", "action", "rec_ids"),
        批量删除购物车商品("POST", "/cart/delete/batch", "delete_ids", "rec_ids"),
        商品收藏("POST", "/goods/collect", "goods_ids"),
        商品属性列表("GET", "/goods/attr", "goods_id"),

        全部分类("GET", "/category"),
        搜索商品("GET", "/search", "keyword"),
        热搜关键词("GET", "/search/hot"),

        /**
         * GET parameters go into the query string, so an argument left null is simply left out of
         * the URL.
         */
        商品详情("GET", "/goods/detail", "goods_id", "special_id", "special_type", "topic_id", "referer_type", "goods_attr"),
        取消商品收藏("POST", "/goods/collect/cancel", "goods_id"),
        加入购物车("POST", "/cart/add", "goods_id", "goods_number", "goods_attr_id", "special_id", "special_type", "extension_code"),
        商品评论列表("GET", "/goods/comments", "goods_id"),
        积分商城("GET", "/integral/goods", "goods_id"),
        促销活动("GET", "/promotion"),
        套餐详情("GET", "/goods/package", "package_id"),

        订单确认("POST", "/order/check", "rec_ids", "bonus_id"),
        提交订单("POST", "/order/submit", "rec_ids", "bonus_id"),
        订单优惠券("GET", "/order/coupons", "rec_ids", "usable"),
        保存收货地址("POST", "/order/address", "consignee", "mobile", "address"),
        订单列表("GET", "/order/list", "type"),
        订单详情("GET", "/order/detail", "order_sn"),
        订单操作("POST", "/order/action", "order_sn", "action", "value"),

        绑定手机("POST", "/user/mobile/bind", "mobile_phone", "code"),

        签到("POST", "/user/sign"),
        历史优惠券("GET", "/user/coupons/history"),
        我的收藏("GET", "/user/collect"),

        社区帖子列表("GET", "/bbs/topics", "user_id"),
        帖子详情("GET", "/bbs/topic", "topic_id"),
        帖子评论列表("GET", "/bbs/comments", "topic_id", "order", "landlord"),
        评论详情("GET", "/bbs/comment", "comment_id"),
        帖子点赞("POST", "/bbs/topic/praise", "topic_id"),
        帖子收藏("POST", "/bbs/topic/collect", "topic_id"),
        帖子打赏("POST", "/bbs/topic/reward", "topic_id", "points"),
        举报帖子("POST", "/bbs/topic/report", "topic_id"),
        发表评论("POST", "/bbs/comment/add", "topic_id", "content", "comment_id", "reply_id"),
        评论点赞("POST", "/bbs/comment/praise", "comment_id"),
        关注用户("POST", "/bbs/user/follow", "user_id"),
        社区用户中心("GET", "/bbs/user", "user_id"),
        选择社区性别("POST", "/bbs/user/sex", "community_sex"),
        消息中心("GET", "/bbs/messages", "type"),
        日记列表("GET", "/daily/list", "cat"),
        日记详情("GET", "/daily/detail", "daily_id"),
        日记评论列表("GET", "/daily/comments", "daily_id"),

        /**
         * The lone semicolon on the next line ends the constant list, so a new constant can be
         * added above it without editing another line.
         */
        设备数据("GET", "/device/data"),
        ;

        public final String method;
        public final String path;
        /**
         * Can hold null entries. Its length limits how many arguments are sent.
         */
        public final String[] params;

        Api(String method, String path, String... params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    /**
     * Device id sent in App-Agent; the web pages send the same.
     */
    public static String uuid = "";

    /**
     * Every listener callback and progress change is posted through this handler, so it runs on
     * the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Api api;
    /**
     * Either an Activity or a support Fragment, as the two constructors allow. activity() relies
     * on that.
     */
    private final Object owner;
    /**
     * The listener's declared type also decides dataType, so it is set together with it in
     * _setOnLoadingListener.
     */
    private OnHttpLoadingListener<Api, HttpResult<T>, Object> listener;
    private Type dataType;
    /**
     * The call in flight, or null. deliver matches answers against it to drop stale ones, and
     * _isLoading reads it.
     */
    private Call current;
    /**
     * Arguments of the last request, reused by _loadNextPage and _reLoadData.
     */
    private Object[] lastParams = new Object[0];
    /**
     * 0 means no page parameter is sent. 1 or more is sent as the "page" query parameter.
     */
    private int page;
    /**
     * Only successful results (code 200) are kept here. A later failure does not clear it.
     */
    private HttpResult<T> lastData;
    private ProgressDialog progress;

    public LoadData(Api api, Fragment owner) {
        this.api = api;
        this.owner = owner;
    }

    public LoadData(Api api, Activity owner) {
        this.api = api;
        this.owner = owner;
    }

    /**
     * The listener's type is resolved once here. If it cannot be found, request() tries the
     * owner's field instead.
     */
    public LoadData<T> _setOnLoadingListener(OnHttpLoadingListener<Api, HttpResult<T>, Object> listener) {
        this.listener = listener;
        this.dataType = typeOfListener(listener);
        return this;
    }

    /**
     * Page 0 means the request goes out without a "page" parameter.
     */
    public void _loadData(Object... params) {
        page = 0;
        request(params);
    }

    /**
     * Loads the first page with these arguments (a "page" argument is sent).
     */
    public void _refreshData(Object... params) {
        page = 1;
        request(params);
    }

    /**
     * Loads the page after the current one with the last arguments.
     */
    public void _loadNextPage() {
        // Example: after _refreshData the page is 1; this sends page=2 with the same arguments.
        // The count goes up before the request is sent.
        page++;
        request(lastParams);
    }

    public int _getPage() {
        return page;
    }

    /**
     * Repeats the last request with the same arguments.
     */
    public void _reLoadData() {
        // The page number is kept, so a paged request repeats the same page.
        request(lastParams);
    }

    public boolean _isLoading() {
        return current != null;
    }

    public boolean _hasCache() {
        return lastData != null;
    }

    public HttpResult<T> _getLastData() {
        return lastData;
    }

    /**
     * Shows at most one dialog per loader, and only while the owning activity is alive. deliver
     * removes it when the answer arrives.
     */
    public void _showProgress() {
        Activity activity = activity();
        if (progress == null && activity != null && !activity.isFinishing()) {
            progress = new ProgressDialog(activity);
            progress.setMessage("加载中...");
            progress.setCancelable(false);
            progress.show();
        }
    }

    public void _cancelProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    /**
     * A Fragment that is not attached gives null here. The request then has no App-Agent header
     * and no progress dialog.
     */
    private Activity activity() {
        return owner instanceof Activity ? (Activity) owner : ((Fragment) owner).getActivity();
    }

    /**
     * Builds and sends the HTTP request. Every exit of the call goes to deliver, so the listener
     * always gets exactly one complete or error event for a call that is still current.
     */
    private void request(Object[] params) {
        if (params == null) {
            params = new Object[0];
        }
        // Cancelling the previous call makes it fail. Its answer is still posted, but deliver
        // drops it because it is no longer current.
        if (current != null) {
            current.cancel();
        }
        lastParams = params;
        // This fallback runs on each request until a type is found. The owner's field is already
        // set by then, because requests are sent after construction.
        if (dataType == null) {
            dataType = typeOfOwnerField();
        }
        final HttpRequest<Object> request = new HttpRequest<>();
        request.lastObjectsParams = params;

        HttpUrl.Builder url = HttpUrl.get(Canstants.HOST_URL + api.path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = null;
        // Extra arguments beyond the Api's names are not sent, and missing trailing arguments
        // simply send nothing.
        for (int i = 0; i < params.length && i < api.params.length; i++) {
            String name = api.params[i];
            // A null name keeps the argument for the caller only, and a null value leaves the
            // parameter out entirely.
            if (name == null || params[i] == null) {
                continue;
            }
            // The text after the 5-character "file:" prefix is the form field name. The argument's
            // string value is read as a path on the device.
            if (name.startsWith("file:")) {
                if (multipart == null) {
                    multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                }
                File file = new File(String.valueOf(params[i]));
                multipart.addFormDataPart(name.substring(5), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if ("GET".equals(api.method)) {
                url.addQueryParameter(name, String.valueOf(params[i]));
            } else {
                form.add(name, String.valueOf(params[i]));
                // Text fields are added to the multipart body only once it exists. In a request
                // that mixes both, the file: name must therefore come before the text names.
                if (multipart != null) {
                    multipart.addFormDataPart(name, String.valueOf(params[i]));
                }
            }
        }
        // The page number always goes into the URL, even for POST requests.
        if (page > 0) {
            url.addQueryParameter("page", String.valueOf(page));
        }
        Request.Builder builder = new Request.Builder().url(url.build());
        // A GET request uses the builder's default method and sends no body.
        if (!"GET".equals(api.method)) {
            builder.method(api.method, multipart != null ? multipart.build() : form.build());
        }
        Activity activity = activity();
        if (activity != null) {
            // The header gives the app version, store channel, device id, OS version, model and
            // package name.
            builder.header("App-Agent", appAgent(activity));
        }
        // The final URL is recorded for the listener.
        request.url = url.build().toString();

        // The shared client adds the user's token as the Authorization header.
        final Call call = RetrofitUtil.getClient().newCall(builder.build());
        // current is set before onLoadStart, so _isLoading is already true when the listener runs.
        current = call;
        if (listener != null) {
            listener.onLoadStart(api, request);
        }
        // The application context is passed on for the UserManager broadcast after 用户信息. It is
        // null without an activity, and then no broadcast is sent.
        final Context context = activity != null ? activity.getApplicationContext() : null;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Network failures, including calls cancelled by a newer request, reach deliver
                // with no result and this message.
                deliver(call, request, null, "网络连接失败，请检查网络", context);
            }

            @Override
            public void onResponse(Call c, Response response) {
                HttpResult<T> result = null;
                String error = null;
                try {
                    // Any exception here, such as a body that is not JSON or has no code, becomes
                    // the 数据解析失败 error instead of a result.
                    JSONObject body = JSON.parseObject(response.body().string());
                    result = new HttpResult<>(body.getIntValue("code"), body.getString("message"), null);
                    // The data is read only on success. Otherwise the result carries just the code
                    // and message.
                    if (result.getCode() == 200) {
                        result.setData(read(body.get("data")));
                    } else if (TextUtils.isEmpty(result.getMessage())) {
                        // For example, code 500 with an empty message is reported as "请求失败(500)".
                        result.setMessage("请求失败(" + result.getCode() + ")");
                    }
                } catch (Exception e) {
                    result = null;
                    error = "数据解析失败";
                } finally {
                    // The response is closed on every path, parsed or not.
                    response.close();
                }
                deliver(call, request, result, error, context);
            }
        });
    }

    /**
     * Hands the answer to the listener on the main thread, unless a newer request replaced it.
     */
    private void deliver(final Call call, final HttpRequest<Object> request, final HttpResult<T> result,
                         final String error, final Context context) {
        // OkHttp calls back on its own thread, so the result is posted to the main thread before
        // anything touches state or the listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An answer from a call that has been replaced is dropped, so it can neither clear
                // current nor reach the listener.
                if (call != current) {
                    return;
                }
                current = null;
                _cancelProgress();
                if (result != null && result.getCode() == 200) {
                    lastData = result;
                    // Every successful user info request also refreshes UserManager. Data not
                    // parsed as UserInfoEntity, such as a JSONObject, is converted with a JSON
                    // round trip first.
                    if (api == Api.用户信息) {
                        Object data = result.getData();
                        UserManager.getInstance().setUserInfo(context, data instanceof UserInfoEntity ? (UserInfoEntity) data
                                : JSON.parseObject(JSON.toJSONString(data), UserInfoEntity.class));
                    }
                    if (listener != null) {
                        listener.onLoadComplete(api, request, result);
                    }
                } else if (listener != null) {
                    // A server error code reports isApiError as true with the server's message.
                    if (result != null) {
                        listener.onLoadError(api, request, result, true, result.getMessage());
                    } else {
                        // A network or parse failure gets a made-up result with code -1 and
                        // isApiError false.
                        listener.onLoadError(api, request, new HttpResult<T>(-1, error, null), false, error);
                    }
                }
            }
        });
    }

    /**
     * Turns the envelope's data into T, based on dataType. For example, Void gives null, String
     * gives the JSON text, and a known entity class is parsed from the re-serialized JSON.
     */
    @SuppressWarnings("unchecked")
    private T read(Object data) {
        if (data == null || dataType == Void.class) {
            return null;
        }
        if (dataType == String.class) {
            return (T) (data instanceof String ? data : JSON.toJSONString(data));
        }
        // Only for the home page with no typed listener: template_id in the data picks the entity
        // class, so each template reads its own layout.
        if (api == Api.首页 && (dataType == null || dataType == Object.class) && data instanceof JSONObject) {
            return (T) JSON.parseObject(JSON.toJSONString(data), homeType(((JSONObject) data).getIntValue("template_id")));
        }
        // With no type known, the caller gets the fastjson object exactly as parsed.
        if (dataType == null || dataType == Object.class) {
            return (T) data;
        }
        return JSON.parseObject(JSON.toJSONString(data), dataType);
    }

    /**
     * 首页: the entity the home page of this template id reads (HomePageSelectorFragment's two
     * tables; an id outside them falls to HomePageFragment0 online, HomePageFragment3 in review).
     */
    private static Class<?> homeType(int templateId) {
        // Trace: 2 gives HomeEntity2. 1, 3 and 4 give HomeEntity1. 0 and 5 to 16 give HomeEntity.
        // Any other id, e.g. 20 or -1, gives HomeEntity if the 是否启动线上地址 preference is set, and
        // HomeEntity1 if not.
        if (templateId == 2) {
            return HomeEntity2.class;
        }
        if (templateId == 1 || templateId == 3 || templateId == 4) {
            return HomeEntity1.class;
        }
        if (templateId >= 0 && templateId <= 16
                || PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false)) {
            return HomeEntity.class;
        }
        return HomeEntity1.class;
    }

    /**
     * Builds the App-Agent value as comma-joined key=value pairs. On first use it fills uuid from
     * ANDROID_ID, or with a random UUID when ANDROID_ID is empty.
     */
    private static String appAgent(Context context) {
        if (uuid.isEmpty()) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uuid = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
        }
        String version = "";
        // If the package lookup fails, the version is sent empty.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return "version=" + version + ",platform=android,app_store_name=" + Canstants.CHANNEL_NAME
                + ",uuid=" + uuid + ",software_version=" + Build.VERSION.RELEASE + ",models=" + Build.MODEL
                + ",package_name=" + context.getPackageName();
    }

    /**
     * T as the listener declares it: HttpResult<T> of an OnHttpLoadingListener it implements, or the
     * type argument of a listener class it extends (SimpleLoadListener<T>, LoadingHelper<T>).
     */
    private static Type typeOfListener(Object listener) {
        // Climbs the listener's class chain and checks two shapes at each level. The first is an
        // implemented OnHttpLoadingListener whose result type is HttpResult<X>. The second is a
        // one-argument generic superclass that is itself a listener.
        for (Class<?> c = listener == null ? null : listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnHttpLoadingListener.class) {
                    Type result = ((ParameterizedType) t).getActualTypeArguments()[1];
                    // The argument must be a concrete type. ListViewHelper<T> declares
                    // HttpResult<T> with a type variable, so it is skipped; its class chain ends
                    // at Object, so it yields null and request() falls back to the owner field.
                    if (result instanceof ParameterizedType && known(((ParameterizedType) result).getActualTypeArguments()[0])) {
                        return ((ParameterizedType) result).getActualTypeArguments()[0];
                    }
                }
            }
            // Example: an anonymous class extending a one-argument listener class with
            // UserInfoEntity as its argument yields UserInfoEntity here.
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length == 1 && known(args[0])
                        && OnHttpLoadingListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                    return args[0];
                }
            }
        }
        // With no listener, or none that declares a concrete type, the result is null.
        return null;
    }

    /**
     * T as the owner's field holding this LoadData declares it, for listeners that do not say.
     */
    private Type typeOfOwnerField() {
        // Example: an activity field declared as LoadData<OrderEntity> that holds this loader
        // gives OrderEntity. The field is matched by identity with this loader, so sibling loader
        // fields of other types are not confused with it.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == LoadData.class && f.getGenericType() instanceof ParameterizedType) {
                    try {
                        f.setAccessible(true);
                        Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                        // Fields that cannot be read, or that hold another loader, are skipped.
                        if (f.get(owner) == this && known(t)) {
                            return t;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Type variables and wildcards are not counted as concrete types, so the searches above go on
     * looking past them.
     */
    private static boolean known(Type t) {
        return t instanceof Class || t instanceof ParameterizedType || t instanceof GenericArrayType;
    }
}
