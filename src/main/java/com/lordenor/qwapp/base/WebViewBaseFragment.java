/*
 * Sets up a subclass's X5 WebView. initWebViewSetting turns on JavaScript and DOM storage, fits
 * pages to the screen width, and keeps link navigation inside the view. It also drives the
 * progress bar and, after setShowTitle(true), the title view from page callbacks. Subclasses
 * supply the three views; the progress bar and title view are checked for null.
 */
package com.lordenor.qwapp.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 WebView 页面的基类: 设置、加载进度条、页面标题。
 */
public abstract class WebViewBaseFragment extends _BaseFragment {

    /**
     * Read at each onReceivedTitle, so it can be set before or after initWebViewSetting.
     */
    private boolean showTitle;

    public abstract WebView getWebView();

    public abstract ProgressBar getProgressBar();

    public abstract TextView getTitleView();

    public void initWebViewSetting() {
        WebView webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 链接在本页面里打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ProgressBar progressBar = getProgressBar();
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is shown while loading and hidden once progress reaches 100.
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (showTitle && getTitleView() != null) {
                    getTitleView().setText(title);
                }
            }
        });
    }

    /**
     * true: 标题栏显示网页的标题
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Call initWebViewSetting first, or the page loads without these settings and clients.
     */
    public void loadUrl(String url) {
        getWebView().loadUrl(url);
    }
}
