/*
 * Shows one web page in an X5 WebView and turns the page's links and script calls into native
 * screens, external app launches or shares. The page address comes from the launching intent's
 * "extra_String" extra. onCreate binds the views and reads that address, then initView configures
 * the settings, installs the chrome client, the navigation client and the "zt" script bridge, and
 * only then loads the page. The url field and the extraHeaders map are shared: every same-origin
 * navigation reuses the headers, and isSameOrigin and the return button both compare against url.
 * Full-screen video swaps the WebView for a custom view inside frameLayout and forces landscape,
 * and onConfigurationChanged switches the window's full-screen flags to match.
 */
package com.lordenor.qwapp.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tencent.smtt.sdk.WebView;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.api.StatisticsService;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.manager.ShareManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.shopping.GoodsCommentListFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.IntegralShoppingFragment;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.UserCouponsFragment;
import com.lordenor.qwapp.ui.user.UserOrderListFragment;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.webview.WebViewJavaScriptFunction;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Systems;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebActivity extends _BaseActivity {
    @BindView(R.id.flayout_root)
    FrameLayout frameLayout;
    @BindView(R.id.tv_titleBar_title)
    TextView titleTv;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Starting address from the intent. It is also the reference that isSameOrigin and the
     * img_return handler compare against, so it must stay the first page's address.
     */
    String url;

    /**
     * Filled once in initView, before the first load, and passed with every load this class
     * issues. It stays empty when the user is not logged in, so those requests carry neither
     * header.
     */
    Map<String,String> extraHeaders = new HashMap<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web);
        // Must run before initView, which uses webView, titleTv and frameLayout through these
        // bindings.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("extra_String");
        initView();
    }

    public void initView(){

        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Login state is read only here, so the headers keep whatever state held when the screen
        // was created.
        if(UserManager.getInstance().isLogin()){
            extraHeaders.put("Authorization",UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent",getAppAgentInfo());
        }

        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient(){
            // The full-screen view currently shown, or null when none is shown; onShowCustomView
            // and onHideCustomView use it to tell the two states apart.
            private View customView;
            private com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback customViewCallback;
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                titleTv.setText(title);
            }
            @Override
            public void onShowCustomView(View view, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second show request while one view is already up is refused by telling its
                // callback straight away that it was hidden.
                if (customView!=null){
                    callback.onCustomViewHidden();
                }else{
                    customView = view;
                    frameLayout.addView(customView);
                    customViewCallback = callback;
                    // Hides the WebView so that only the custom view fills frameLayout. The forced
                    // landscape leads to the full-screen flags when the change reaches
                    // onConfigurationChanged.
                    webView.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                // The WebView is made visible again even if no custom view was recorded, so a
                // stray hide call still leaves the page showing.
                webView.setVisibility(View.VISIBLE); // 恢复
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                frameLayout.removeView(customView);
                // The callback is notified before the reference is cleared, because clearing it
                // first would lose the callback the player is waiting on.
                customViewCallback.onCustomViewHidden();
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }
        });
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String targetUrl) {
                // A URL with this payment prefix goes to whatever installed app handles the
                // scheme. If none does, the ActivityNotFoundException is caught and a toast asks
                // the user to install the app.
                if (targetUrl.startsWith("weixin://wap/pay?")){
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(targetUrl));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        _showToast("请先安装微信");
                    }
                } else if(parseScheme(targetUrl)){
                   try {
                       Intent intent = new Intent();
                       intent.setAction(Intent.ACTION_VIEW);
                       intent.setData(Uri.parse(targetUrl));
                       startActivity(intent);
                   } catch (ActivityNotFoundException e) {
                       e.printStackTrace();
                       _showToast("请先安装支付宝");
                   }

               }else if (isSameOrigin(targetUrl)) {
                    // Reloading in place with extraHeaders keeps the Authorization and App-Agent
                    // headers on in-site navigation, which a default WebView load would not
                    // attach.
                    webView.loadUrl(targetUrl,extraHeaders);
                } else {
                    // Other sites open outside this view, so their pages never reach the "zt" bridge.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Returns true on every path, so the WebView never loads a URL by itself; each
                // branch above has already handled it.
                return true;
            }
        });

        // Scripts reach these methods as window.zt.<method>(...). Bridge calls arrive off the UI
        // thread, which is why the clickOnTopic and clickOnGoods variants post their work through
        // webView.post before building a Bundle.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void clickOnTopic(final int id) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ids of zero or less are ignored, so a page can call this without a valid
                        // goods id and nothing opens.
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(id));
                            startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                        }
                    }
                });
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnTopic(final int id, final int s_type, final int s_id) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(id));
                            // The order is s_id then s_type, the reverse of the parameter order.
                            // For example clickOnTopic(12, 3, 7) gives extra_id "12",
                            // extra_Strings ["7","3"] and referer_type 1.
                            bundle.putStringArray("extra_Strings", new String[]{
                                    String.valueOf(s_id), String.valueOf(s_type)
                            });
                            bundle.putInt("referer_type", 1);
                            startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                        }
                    }
                });
            }

            /**
             * 点击相应专题面板进入商品详情页
             */
            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnTopic(final int id, final int s_type, final int s_id, final int goods_attr) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_id", String.valueOf(id));
                            // Same layout as the three-argument form, with goods_attr added as a
                            // third entry. clickOnTopic(12, 3, 7, 2) gives ["7","3","2"].
                            bundle.putStringArray("extra_Strings", new String[]{
                                    String.valueOf(s_id), String.valueOf(s_type), String.valueOf(goods_attr)
                            });
                            bundle.putInt("referer_type", 1);
                            startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                        }
                    }
                });
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnGoods(final String info) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // info is a JSON object string. Keys it lacks become "" through optString,
                        // so {"goods_id":"5","zt_id":"9"} opens goods "5" with extra_Strings
                        // ["","",""] and topic_id "9". Text that is not valid JSON is only logged
                        // and opens nothing.
                        if (info != null) {
                            JSONObject jsobj;
                            try {
                                jsobj = new JSONObject(info);

                                String goods_id = jsobj.optString("goods_id");
                                String zt_id = jsobj.optString("zt_id");
                                String special_id = jsobj.optString("special_id");
                                String special_type = jsobj.optString("special_type");
                                String goods_attr = jsobj.optString("goods_attr");
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_id", goods_id);
                                // Same order as the four-argument clickOnTopic (special id,
                                // special type, attribute), so the detail screen reads both
                                // sources alike.
                                bundle.putStringArray("extra_Strings", new String[]{
                                        special_id, special_type, goods_attr
                                });
                                bundle.putInt("referer_type", 1);
                                bundle.putString("topic_id", zt_id);
                                startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnLogin() {
                // The login screen class is looked up through AppUIManage instead of being named
                // here.
                startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnBonus() {
                startActivityForFragment(UserCouponsFragment.class, null);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnCart() {
                startActivityForFragment(ShoppingCarFragment.class, null);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnOrders() {
                startActivityForFragment(UserOrderListFragment.class, null);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnCat(int id, String name) {
                Bundle bundle = new Bundle();
                // The category name goes in "extra_String" and the numeric id as a string in
                // "extra_id"; clickOnCat(4, "Tea") sends "Tea" and "4".
                bundle.putString("extra_String", name);
                bundle.putString("extra_id", String.valueOf(id));
                startActivityForFragment(GoodsListContainerFragment.class, bundle);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnComment(String goods_id) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", goods_id);
                startActivityForFragment(GoodsCommentListFragment.class, bundle);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnPoint() {
                startActivityForFragment(IntegralShoppingFragment.class, null);
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnCopy(final String copyText) {
                // 得到剪贴板管理器
                ClipboardManager clipboard = (ClipboardManager) getSystemService(
                       CLIPBOARD_SERVICE);
                // Uses the older text-only setText clipboard call, then shows the large success
                // toast.
                clipboard.setText(copyText);
                _showToastForBig(CustomToast.ToastStyle.Success,
                        "复制成功，赶快打开微信\r\n添加我为好友吧！\r\n");
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnVideo(final String id) {
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnCommunity(final String id) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", id);
                startActivityForFragment(BBSDetailFragment.class, bundle);
            }


            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void clickOnShare(String title,
                                     String url,
                                     String picUrl,
                                     final String share_type) {

                // share_type is final because it is read later inside the onComplete callback. The
                // app name is passed along with the page-supplied url, title and picture.
                ShareManager.getInstance().share(WebActivity.this,
                        url,
                        title,
                        picUrl,
                        getString(R.string.app_name), new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int action, Throwable throwable) {
                                _showToast("分享失败");
                            }

                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                                // Only a completed share is reported. The statistics call runs on
                                // the IO scheduler, and its server message is shown as a toast
                                // back on the main thread.
                                StatisticsService statisticsService = RetrofitUtil.createApi(WebActivity.this, StatisticsService.class);
                                statisticsService.shareCallBack(share_type)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<HttpResult>() {
                                            @Override
                                            public void onNext(HttpResult response) {
                                                super.onNext(response);
                                                _showToast(response.getMessage());

                                            }
                                        });

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                _showToast("分享已取消");
                            }
                        });
            }


        }, "zt");
        webView.loadUrl(this.url,extraHeaders);
    }

    /**
     * Treats two URLs as the same site when their hosts match ignoring case and their schemes
     * match ignoring case; port and path are not compared. A null start address or target gives
     * false, and so does a target without a host, because equalsIgnoreCase(null) is false.
     */
    private boolean isSameOrigin(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri other = Uri.parse(target);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(other.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(other.getScheme());
    }

    public boolean parseScheme(String url) {

        if (url.startsWith("alipays://platformapi/startApp")){
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            if (url.contains("platformapi") && url.contains("startapp")){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only after the base class has finished its own teardown.
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the WebView so its page follows the activity's lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled through backAction; other keys return false
        // without reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backAction();
        }
        return false;
    }

    /**
     * Builds seven comma-separated key=value pairs, in the form
     * "version=<name>,platform=android,app_store_name=<channel>,uuid=<id>,software_version=<release>,models=<model>,package_name=<package>".
     * The result is sent as the App-Agent header for logged-in users.
     */
    public String getAppAgentInfo(){
        StringBuffer agentInfo = new StringBuffer();
        agentInfo.append("version=").append(_Systems.getAppVersionName(this)).append(",")
                .append("platform=").append("android").append(",")
                .append("app_store_name=").append(Canstants.CHANNEL_NAME).append(",")
                .append("uuid=").append(UnitUtils.getUUID(this)).append(",")
                .append("software_version=").append(Build.VERSION.RELEASE).append(",")
                .append("models=").append(Build.MODEL).append(",")
                .append("package_name=").append(getPackageName());

        return agentInfo.toString();
    }

    /**
     * Steps back through the WebView history while there is any, and only then falls back to the
     * normal back handling. It returns true either way.
     */
    private boolean backAction() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
        return true;
    }
    @OnClick({R.id.img_close,R.id.img_return})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.img_return:
                // Walks back only when the current page address is non-empty and is not contained
                // in the start address, meaning the user has navigated away from it. With a start
                // address "P?x=1" and a current address "P" the check fails and the screen closes
                // directly.
                if (!TextUtils.isEmpty(webView.getUrl())&&!this.url.contains(webView.getUrl())) {
                    if (this.webView.canGoBack()) {
                        this.webView.goBack();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
                break;
            case R.id.img_close:
                // The close button always finishes, whatever history the WebView holds.
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config){
        super.onConfigurationChanged(config);
        switch(config.orientation){
            case Configuration.ORIENTATION_LANDSCAPE: {
                // Landscape, which onShowCustomView forces, swaps the forced-not-full-screen flag
                // for full screen. Portrait, which onHideCustomView forces, reverses it so the
                // title bar area returns.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
        }
    }
}
