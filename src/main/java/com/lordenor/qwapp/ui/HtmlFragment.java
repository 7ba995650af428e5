/*
 * Shows web content in a WebView under a title bar, and picks what to show from the
 * "extra_Integer" argument when the view is created. Some modes load a fixed help page URL with
 * optional auth headers. One mode fetches an article through the help API and injects its HTML,
 * one fetches a URL through the sign-rule API, and the browser mode opens the URL passed in
 * "extra_id". Two JavaScript bridge classes let page scripts open other fragments by posting work
 * back to the WebView's thread. The agreement-style modes also show an accept/decline bar:
 * accepting closes the screen, and declining stores a flag and exits the process.
 */
package com.lordenor.qwapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.BuyHelpEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.TitleBarView;
import com.lordenor.qwapp.widget.webview.WebViewJavaScriptFunction;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Systems;

import java.util.HashMap;
import java.util.Map;

public class HtmlFragment extends _BaseFragment {
    /**
     * Values of the "extra_Integer" argument that initData switches on; any other value leaves the
     * WebView blank.
     */
    public static final int SIGN_RULE = 1;
    public static final int ABOUT_US_ID = 4;
    public static final int BROWSER = 5;
    public static final int USER_PRIVET = 10086;
    public static final int USER_AGREEMENT = 10087;
    public static final int USER_REGISTER = 10088;
    public static final int USER_LEGAL = 10089;
    @BindView(R.id.tv_titleBar_title)
    public TextView mTitleTV;
    @BindView(R.id.webView)
    public WebView webView;
    /**
     * Created on the first getSignRule call and kept, so later calls can reuse its cached result
     * instead of sending a new request.
     */
    LoadData<String> signRuleData;
    @BindView(R.id.title)
    TitleBarView titleBarView;
    @BindView(R.id.tv_noagree)
    TextView tv_noAgree;
    @BindView(R.id.tv_agree)
    TextView tv_aggree;
    /**
     * Accept/decline bar, made visible only by the agreement-style branches in initData.
     */
    @BindView(R.id.ll_aggree)
    LinearLayout llAggreeV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_kefu, container, false);
        // Binding has to happen before initData, because every branch there touches the bound
        // views.
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // Set only by the branches that show the accept bar; the two click listeners below are
        // attached only when it is true.
        Boolean showNoAggreeV = false;
        // A missing key reads as 0, which matches no case and falls to the default branch, so
        // nothing is loaded.
        switch (getArguments().getInt("extra_Integer")) {
            case SIGN_RULE:
                mTitleTV.setText("签到规则");
                getSignRule();
                break;
            case ABOUT_US_ID:
                // This title is only shown until the help API answers, then getHelpData replaces
                // it with the article's own title.
                getHelpData("关于我们", "about_us");
                llAggreeV.setVisibility(View.VISIBLE);
                showNoAggreeV = true;
                break;
            case BROWSER:
                // A true "extra_boolean" hides the whole title bar, though page titles are still
                // written into mTitleTV.
                if (getArguments().getBoolean("extra_boolean", false))
                    titleBarView.setVisibility(View.GONE);
                final WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(false);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                // The bridges are exposed to page scripts under the names "quapp" and "zt", so a
                // script calls for example quapp.customer() or zt.clickOnTopic(id).
                webView.addJavascriptInterface(new QuappWebViewJavaScriptFunction(), "quapp");
                webView.addJavascriptInterface(new ZTWebViewJavaScriptFunction(), "zt");

                Map<String, String> extraHeaders = new HashMap<>();
                // Headers go out only when a token exists; without one the page loads with an
                // empty header map.
                if (UserManager.getInstance().getToken() != null) {
                    extraHeaders.put("Authorization", UserManager.getInstance().getToken());
                    extraHeaders.put("App-Agent", getAppAgentInfo());
                }
                // The document title reported by the page overwrites the title text, so the title
                // follows the user as they navigate.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTV.setText(title);
                    }
                });
                // In this mode "extra_id" holds a URL, whereas the bridge callbacks below put item
                // ids under the same key.
                webView.loadUrl(getArguments().getString("extra_id"), extraHeaders);
                break;
            case USER_PRIVET:
                mTitleTV.setText("隐私政策");
                llAggreeV.setVisibility(View.VISIBLE);
                showNoAggreeV = true;
                showUserPrivet();
                break;
            case USER_AGREEMENT:
                mTitleTV.setText("用户协议");
                llAggreeV.setVisibility(View.VISIBLE);
                showNoAggreeV = true;
                showUserAgreement();
                break;
            case USER_REGISTER:
                mTitleTV.setText("注册协议");
                llAggreeV.setVisibility(View.VISIBLE);
                showNoAggreeV = true;
                showUserRegister();
                break;
            case USER_LEGAL:
                mTitleTV.setText("法律声明");
                llAggreeV.setVisibility(View.VISIBLE);
                showNoAggreeV = true;
                showUserLegal();
                break;
            default:

                break;
        }
        if (showNoAggreeV) {
            tv_noAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Declining writes false for "android_isFirstLauch" in the "Canstants"
                    // preferences file; commit is synchronous, so the value is on disk before the
                    // process ends.
                    SharedPreferences sharePref = getActivity().getSharedPreferences("Canstants", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putBoolean("android_isFirstLauch", false);
                    editor.commit();


                    // This ends the whole process, not just this screen.
                    System.exit(1);

                }
            });
            tv_aggree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting stores nothing and only calls finish.
                    finish();
                }
            });

        }

    }

    /**
     * Each of the four agreement loaders builds the same optional auth headers as the browser mode
     * and differs only in the fixed help page it loads.
     */
    private void showUserPrivet() {
        Map<String, String> extraHeaders = new HashMap<>();
        if (UserManager.getInstance().getToken() != null) {
            extraHeaders.put("Authorization", UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent", getAppAgentInfo());
        }
        webView.loadUrl("https://api-m.example/help/detail/7061", extraHeaders);
    }

    private void showUserAgreement() {
        Map<String, String> extraHeaders = new HashMap<>();
        if (UserManager.getInstance().getToken() != null) {
            extraHeaders.put("Authorization", UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent", getAppAgentInfo());
        }
        webView.loadUrl("https://api-m.example/help/detail/6871", extraHeaders);
    }

    private void showUserRegister() {
        Map<String, String> extraHeaders = new HashMap<>();
        if (UserManager.getInstance().getToken() != null) {
            extraHeaders.put("Authorization", UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent", getAppAgentInfo());
        }
        webView.loadUrl("https://api-m.example/help/detail/8136", extraHeaders);
    }

    private void showUserLegal() {
        Map<String, String> extraHeaders = new HashMap<>();
        if (UserManager.getInstance().getToken() != null) {
            extraHeaders.put("Authorization", UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent", getAppAgentInfo());
        }
        webView.loadUrl("https://api-m.example/help/detail/8161", extraHeaders);
    }

    /**
     * Turns on JavaScript and the "quapp" bridge, then shows a URL that the sign-rule API returns
     * instead of a fixed address.
     */
    private void getSignRule() {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.addJavascriptInterface(new QuappWebViewJavaScriptFunction(), "quapp");
        if (signRuleData == null) {

            // The listener is attached only once, together with the LoadData, so repeated calls do
            // not stack listeners.
            signRuleData = new LoadData<String>(LoadData.Api.签到规则, this);
            signRuleData._setOnLoadingListener(new SimpleLoadListener<String>() {
                @Override
                public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<String> t) {
                    // The response data is itself a URL, which is loaded straight into the
                    // WebView.
                    webView.loadUrl(signRuleData._getLastData().getData());
                }
            });
        }
        // With a cached result the page loads at once and no request is sent; otherwise the
        // listener above loads it when the request completes.
        if (!signRuleData._hasCache())
            signRuleData._loadData();
        else
            webView.loadUrl(signRuleData._getLastData().getData());
    }

    private void getHelpData(String title, String key) {
        mTitleTV.setText(title);
        // A new LoadData is made on every call and the key is passed to _loadData to choose the
        // article.
        final LoadData<BuyHelpEntity> helper = new LoadData<>(LoadData.Api.购物帮助,
                HtmlFragment.this);
        helper._setOnLoadingListener(new LoadingHelper<BuyHelpEntity>(webView,
                helper) {
            @Override
            public void __onComplete(HttpRequest<Object> request,
                                     HttpResult<BuyHelpEntity> t) {
                // Title and HTML both come from article_info in the response, overriding the title
                // set at the start of this method.
                mTitleTV.setText(t.getData().article_info.title);
                // With a null base URL the content loads as about:blank, so relative links in it
                // have no origin to resolve against.
                webView.loadDataWithBaseURL(null, t.getData().article_info.content, "text/html", "UTF-8", null);
            }
        });

        helper._loadData(key);

    }

    class QuappWebViewJavaScriptFunction implements WebViewJavaScriptFunction {
        @Override
        public void onJsFunctionCalled(String tag) {

        }

        @JavascriptInterface
        public void customer() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Passes null instead of a Bundle, so the service screen gets no arguments.
                    startActivityForFragment(OnlineServiceFragment.class, null);
                }
            });
        }

        @JavascriptInterface
        public void topic(final String topic_id) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    // The topic id from the page is passed through unchanged as a string under
                    // "extra_id".
                    bundle.putString("extra_id", topic_id);
                    startActivityForFragment(TopicWebFragment.class, bundle);

                }
            });
        }

        @JavascriptInterface
        public void search() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    startActivityForFragment(SearchHomeFragment.class, bundle);
                }
            });
        }

        @JavascriptInterface
        public void category() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    startActivityForFragment(CategoryHomeFragment.class, null);
                }
            });
        }

        @JavascriptInterface
        public void goodslist(final String id, final String name) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The id "qbfl" goes to the category screen instead of a goods list; a null id
                    // from the page would throw here.
                    if (id.equals("qbfl")) {
                        // category() posts again, so the category screen opens one message later
                        // than a direct start would.
                        category();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_id", id);
                        // The name is added only when it is non-empty, so the goods list gets no
                        // "extra_String" for a blank name.
                        if (!TextUtils.isEmpty(name))
                            bundle.putString("extra_String", name);
                        startActivityForFragment(GoodsListContainerFragment.class, bundle);
                    }
                }
            });
        }

        // 记录安装渠道
        @JavascriptInterface
        public void clickGoAppSource(final String channel) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // A null channel is ignored; any other value overwrites the stored one.
                    if (null != channel) PreferenceManager.putString(PreferenceManager.PreKey.s安装渠道, channel);
                }
            });
        }

    }

    /**
     * The three clickOnTopic overloads differ by argument count, and each opens the goods detail
     * screen only when id is positive, so 0 or a negative id does nothing.
     */
    class ZTWebViewJavaScriptFunction implements WebViewJavaScriptFunction {
        @Override
        public void onJsFunctionCalled(String tag) {

        }

        @JavascriptInterface
        public void clickOnTopic(final int id) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (id > 0) {
                        Bundle bundle = new Bundle();
                        // The numeric id is turned into a string, so for example 42 is stored as
                        // "42" under "extra_id".
                        bundle.putString("extra_id", String.valueOf(id));
                        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                    }
                }
            });
        }

        @JavascriptInterface
        public void clickOnTopic(final int id, final int s_type, final int s_id) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (id > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_id", String.valueOf(id));
                        // The array order is s_id then s_type, the reverse of the parameter order,
                        // and referer_type 1 is added alongside it.
                        bundle.putStringArray("extra_Strings", new String[]{
                                String.valueOf(s_id), String.valueOf(s_type)});
                        bundle.putInt("referer_type", 1);
                        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                    }
                }
            });
        }

        @JavascriptInterface
        public void clickOnTopic(final int id, final int s_type, final int s_id, final int goods_attr) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (id > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_id", String.valueOf(id));
                        // Same as the three-argument form, with goods_attr added as the third
                        // array element.
                        bundle.putStringArray("extra_Strings", new String[]{
                                String.valueOf(s_id), String.valueOf(s_type), String.valueOf(goods_attr)});
                        bundle.putInt("referer_type", 1);
                        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Builds comma-separated key=value pairs in a fixed order, starting with version=<app version
     * name>,platform=android and ending with package_name, and needs an attached activity for the
     * version, uuid fallback and package name.
     */
    public String getAppAgentInfo() {
        StringBuffer info = new StringBuffer();
        info.append("version=").append(_Systems.getAppVersionName(getActivity()))
                .append(",platform=").append("android")
                .append(",app_store_name=").append(Canstants.CHANNEL_NAME)
                .append(",uuid=").append(LoadData.uuid.isEmpty() ? UnitUtils.getUUID(getActivity()) : LoadData.uuid)
                .append(",software_version=").append(Build.VERSION.RELEASE)
                .append(",models=").append(android.os.Build.MODEL)
                .append(",package_name=").append(getActivity().getPackageName());
        return info.toString();

    }
}
