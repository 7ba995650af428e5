/*
 * Shows a web page inside a fragment and lets that page's scripts drive native navigation. On view
 * creation the fragment binds its views, sets up the web view and registers a JavaScript bridge
 * named "zt", then requests topic details through LoadData. The response's link_url is then loaded
 * into the web view. Page scripts call bridge methods to open goods detail, categories, cart,
 * orders, coupons, login, community posts or customer service, to copy text, or to share. Goods
 * detail and login are started for a result, and onActivityResult uses that result to refresh
 * either the page or the topic data.
 */
package com.lordenor.qwapp.ui.shopping;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tencent.smtt.sdk.WebView;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.api.StatisticsService;
import com.lordenor.qwapp.base.WebViewBaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.TopicEntity;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.manager.ShareManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.ui.user.UserCouponsFragment;
import com.lordenor.qwapp.ui.user.UserOrderListFragment;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.TitleBarView;
import com.lordenor.qwapp.widget.webview.WebViewJavaScriptFunction;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicWebFragment extends WebViewBaseFragment {
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.progress_bar)
    public ProgressBar progress;
    @BindView(R.id.title)
    public TitleBarView titleTv;
    /**
     * Request code for every goods-detail screen opened from the bridge; an OK result with this
     * code makes onActivityResult reload the current web page.
     */
    public final int REQUEST_REFRESH = 83;
    /**
     * Set from the "extra_id" argument in initTopicData before any URL is loaded, so bridge
     * callbacks can read it. It is sent as "extra_String" by the one-argument clickOnTopic and as
     * "topic_id" by the three- and four-argument forms.
     */
    String topicId;
    /**
     * Kept as a field so onActivityResult can repeat the same request after a successful login.
     */
    private LoadData<TopicEntity> loadData;
    /**
     * Request code for the login screen; an OK result with this code triggers a reload of the
     * topic data rather than the page.
     */
    private final int REQUEST_Login_ID = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_content, container, false);
        // Binding must come first because initSetting dereferences webView, which ButterKnife
        // fills in here.
        ButterKnife.bind(this, view);
        initSetting();
        // Runs after the bridge is registered, so the "zt" object already exists when the topic
        // URL is loaded.
        initTopicData();
        return view;
    }

    private void initSetting() {
        initWebViewSetting();
        setShowTitle(true);
        // Only methods marked @JavascriptInterface are callable from page scripts through the name
        // "zt". These calls arrive off the main thread, so most handlers wrap their navigation in
        // webView.post to run it on the UI thread.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            public void onJsFunctionCalled(String tag) {

            }

            /**
             * 打开客服页面
             */
            @JavascriptInterface
            public void clickOnKeFu() {
                // Posting defers the screen change to the UI thread; the bundle is null because
                // customer service needs no arguments.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForFragment(OnlineServiceFragment.class, null);
                    }
                });

            }


            /**
             * 打开分类
             * @param cat_id
             */
            @JavascriptInterface
            public void clickOnCategory(int cat_id) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        // The category screen gets a fixed label here, while clickOnCat lets the
                        // page supply the label.
                        bundle.putString("extra_String", "分类");
                        bundle.putString("extra_id", String.valueOf(cat_id));
                        startActivityForFragment(GoodsListContainerFragment.class, bundle);
                    }
                });

            }

            /**
             * 跳转到首页
             */
            @JavascriptInterface
            public void clickOnHome() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent in = new Intent(getContext(), MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity forward and finishes the
                        // activities above it, instead of stacking a second copy.
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.putExtra("extra_Integer", 0);
                        startActivity(in);
                    }
                });
            }

            /**
             * 点击商品函数
             * @param id 专题商品id
             */
            @JavascriptInterface
            public void clickOnTopic(int id) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero or negative id is ignored, so clickOnTopic(0) does nothing.
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(id));
                            // This one-argument form passes the topic id under "extra_String", not
                            // under "topic_id" as the other forms do.
                            bundle.putString("extra_String", topicId);
                            startActivityForFragmentForResult(GoodsDetailRootFragemet.class, bundle, REQUEST_REFRESH);
                        }

                    }
                });


            }

            /**
             * @param id       (第一个参数是商品ID)
             * @param s_type   商品类型
             * @param s_id     特殊商品ID
             */
            @JavascriptInterface
            public void clickOnTopic(int id, int s_type, int s_id) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(id));//商品Id
                            bundle.putString("topic_id", topicId);
                            // The array order is s_id then s_type. For example, clickOnTopic(12,
                            // 3, 7) gives extra_id "12", extra_Strings ["7", "3"] and referer_type
                            // 1.
                            bundle.putStringArray("extra_Strings", new String[]{String.valueOf(s_id), String.valueOf(s_type)});
                            bundle.putInt("referer_type", 1);
                            startActivityForFragmentForResult(GoodsDetailRootFragemet.class, bundle, REQUEST_REFRESH);
                        }

                    }
                });

            }

            /**
             * @param id            (第一个参数是商品ID)
             * @param s_type        商品类型
             * @param s_id          特殊商品ID
             * @param goods_attr    商品属性
             */
            @JavascriptInterface
            public void clickOnTopic(int id, int s_type, int s_id, int goods_attr) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(id));//商品Id
                            bundle.putString("topic_id", topicId);
                            // Same layout as the three-argument form, with goods_attr appended as
                            // a third element: clickOnTopic(12, 3, 7, 2) gives ["7", "3", "2"].
                            bundle.putStringArray("extra_Strings", new String[]{String.valueOf(s_id), String.valueOf(s_type), String.valueOf(goods_attr)});
                            bundle.putInt("referer_type", 1);
                            startActivityForFragmentForResult(GoodsDetailRootFragemet.class, bundle, REQUEST_REFRESH);
                        }

                    }
                });

            }


            /**
             * 直接传json，传个对象
             *
             * @param info 商品信息的JSON字符串
             */
            @JavascriptInterface
            public void clickOnGoods(String info) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null argument from the page opens nothing.
                        if (info != null) {
                            try {
                                JSONObject jsobj = new JSONObject(info);
                                // optString returns an empty string for a missing key, so absent
                                // fields reach the detail screen as empty strings instead of
                                // throwing.
                                String goods_id = jsobj.optString("goods_id");
                                // The topic id here comes from the JSON's zt_id, not from this
                                // fragment's topicId field.
                                String zt_id = jsobj.optString("zt_id");

                                String special_id = jsobj.optString("special_id");
                                String special_type = jsobj.optString("special_type");
                                String goods_attr = jsobj.optString("goods_attr");

                                Bundle bundle = new Bundle();
                                bundle.putString("extra_id", goods_id);//商品Id
                                // Same array order as clickOnTopic: special id, special type, then
                                // attribute.
                                bundle.putStringArray("extra_Strings", new String[]{special_id, special_type, goods_attr});
                                bundle.putInt("referer_type", 1);
                                bundle.putString("topic_id", zt_id);
                                startActivityForFragmentForResult(GoodsDetailRootFragemet.class, bundle, REQUEST_REFRESH);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });

            }


            /**
             * 打开登录页
             */
            @JavascriptInterface
            public void clickOnLogin() {
                // The login fragment class is chosen by AppUIManage. Returning RESULT_OK with
                // REQUEST_Login_ID makes onActivityResult reload the topic.
                startActivityForFragmentForResult(AppUIManage.getInstance().getClassForLoginFragment(), null, REQUEST_Login_ID);
            }

            /**
             * 打开优惠券的页面
             */
            @JavascriptInterface
            public void clickOnBonus() {
                startActivityForFragment(UserCouponsFragment.class, null);
            }

            /**
             * 跳转到购物车
             */
            @JavascriptInterface
            public void clickOnCart() {
                startActivityForFragment(ShoppingCarFragment.class, null);

            }

            /**
             * 跳到到订单列表
             */
            @JavascriptInterface
            public void clickOnOrders() {
                startActivityForFragment(UserOrderListFragment.class, null);
            }

            /**
             * 打开分类
             *
             * @param id
             */
            @JavascriptInterface
            public void clickOnCat(int id, String name) {
                // The label shown on the category screen is supplied by the page, and the numeric
                // id is converted to a string as in clickOnCategory.
                Bundle bundle = new Bundle();
                bundle.putString("extra_String", name);
                bundle.putString("extra_id", String.valueOf(id));
                startActivityForFragment(GoodsListContainerFragment.class, bundle);
            }

            /**
             *打开商品评论列表
             * @param goods_id
             */
            @JavascriptInterface
            public void clickOnComment(String goods_id) {
                Bundle bundle = new Bundle();
                // The goods id is passed through as the page gave it, with no conversion or check.
                bundle.putString("extra_id", goods_id);
                startActivityForFragment(GoodsCommentListFragment.class, bundle);

            }

            /**
             *跳转积分相关页面 积分商城
             */
            @JavascriptInterface
            public void clickOnPoint() {
                startActivityForFragment(IntegralShoppingFragment.class, null);
            }

            /**
             *客户端复制 加入微信好友的信息到粘贴板
             * @param copyText
             */
            @JavascriptInterface
            public void clickOnCopy(String copyText) {
                // Copying uses the hosting activity's clipboard service, then confirms with a
                // large success toast.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                clipboardManager.setText(copyText);
                _showToastForBig(CustomToast.ToastStyle.Success, "复制成功，赶快打开微信\r\n添加我为好友吧！\r\n");
            }

            @JavascriptInterface
            public void clickOnVideo(String id) {

            }

            /**
             * 打开社区详细
             *
             * @param id
             */

            @JavascriptInterface
            public void clickOnCommunity(String id) {
                Bundle bundle = new Bundle();
                // The post id is forwarded unchanged as "extra_id" to the community detail screen.
                bundle.putString("extra_id", id);
                startActivityForFragment(BBSDetailFragment.class, bundle);

            }

            /**
             * @param title
             * @param url
             * @param picUrl
             */
            @JavascriptInterface
            public void clickOnShare(String title, String url, String picUrl, final String share_type) {
                //分享成功后回调统计接口
                ShareManager.getInstance().share(getContext(), url, title, picUrl, getString(R.string.app_name), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Once a share succeeds, share_type is reported to the statistics
                        // endpoint. The request runs on the IO scheduler, and the result is
                        // observed on the main thread so the server's message can be shown as a
                        // toast.
                        StatisticsService service = RetrofitUtil.createApi(getContext(), StatisticsService.class);
                        service.shareCallBack(share_type)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<HttpResult>() {
                                    @Override
                                    public void onNext(HttpResult httpResult) {
                                        // The parent subscriber's handling runs first, before the
                                        // message toast.
                                        super.onNext(httpResult);
                                        _showToast(httpResult.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                        // A failed share only shows a toast and sends no statistics call.
                        _showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // A cancelled share also skips the statistics call and only informs the
                        // user.
                        _showToast("分享已取消");
                    }
                });

            }

            /**
             * 分享到微信小程序
             * @param xcx_id appid
             * @param xcx_path 拉起指定小程序时，自动拉起的指定页面
             * @param web_path 不支持小程序低版本时的跳转网页地址
             * @param title
             * @param desc
             */
            @JavascriptInterface
            public void clickOnWxXcx(final String xcx_id, final String xcx_path, final String web_path, final String title, final String desc) {
                // The share is pushed onto the activity's UI thread. The thumbnail is decoded from
                // a drawable on each call, and the app id comes from Canstants.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareManager.getInstance().shareToWeChatApp(getContext(), Canstants.APP_ID_WERXIN, xcx_id, xcx_path, web_path, title, desc, BitmapFactory.decodeResource(getResources(), R.drawable.topic_goods_share));
                    }
                });
            }
        }, "zt");
    }

    private void initTopicData() {
        // topicId is read before the request is built, so bridge handlers and the request share
        // the same value.
        topicId = getArguments().getString("extra_id");
        // An optional second value defaults to null and is passed to _loadData together with
        // topicId.
        String orderId = getArguments().getString("extra_String", null);

        // The listener must be attached before _loadData is called, or the completion callback
        // would be missed.
        loadData = new LoadData<>(LoadData.Api.专题详情, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<TopicEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<TopicEntity> t) {

                TopicEntity data = t.getData();
                // The page itself is whatever URL the topic response names; later clicks inside it
                // come back through the "zt" bridge.
                loadUrl(data.link_url);
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<TopicEntity> t, boolean isApiError, String errorMessage) {
                // On failure the error text is shown as a warning toast, and no URL is loaded.
                _showToastForBig(CustomToast.ToastStyle.Warn, errorMessage);
            }
        });

        loadData._loadData(topicId, orderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_Login_ID) {
                //重新加载 专题
                loadData._reLoadData();
            } else if (requestCode == REQUEST_REFRESH) {
                // 刷新WebView
                webView.reload();

            }
        }
    }

    @Override
    public WebView getWebView() {
        // Supplies the bound web view to WebViewBaseFragment.
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        // Supplies the bound progress bar to the base class.
        return progress;
    }

    @Override
    public TextView getTitleView() {
        // The base class gets the text view held inside the title bar, not the title bar itself.
        return titleTv.getTitleTV();
    }
}
