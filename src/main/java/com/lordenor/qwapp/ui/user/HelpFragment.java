/*
 * Shows the user help page in a web view and exposes a "quapp" JavaScript bridge whose customer()
 * call opens the online service chat. The base class receives the web view, progress bar and title
 * view through the getters. The return button steps back through page history before it closes the
 * activity.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.WebViewBaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.widget.webview.WebViewJavaScriptFunction;

public class HelpFragment extends WebViewBaseFragment {

    /***标头**/
    @BindView(R.id.img_close)
    public ImageView closeImg;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_titleBar_title)
    public TextView topTitleTv;
    @BindView(R.id.webview)
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Settings are applied before loadUrl so the first page loads with them.
        View view = inflater.inflate(R.layout.fragment_user_help, null);
        ButterKnife.bind(this, view);
        initWebViewSetting();
        loadUrl(Canstants.USER_HELP);
        setShowTitle(true);
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void customer() {
                // The navigation is posted to the web view's queue rather than started inside the
                // bridge call itself.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForFragment(OnlineServiceFragment.class, null);
                    }
                });
            }
        }, "quapp");
        return view;
    }

    /**
     * The three getters give WebViewBaseFragment the views it drives; they are only valid after
     * ButterKnife.bind.
     */
    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public TextView getTitleView() {
        return topTitleTv;
    }


    @OnClick({R.id.img_close, R.id.img_return})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // After a step back, the close button is shown so the user can leave the whole
                    // help flow at once.
                    closeImg.setVisibility(View.VISIBLE);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.img_close:
                getActivity().finish();
                break;
        }
    }
}
