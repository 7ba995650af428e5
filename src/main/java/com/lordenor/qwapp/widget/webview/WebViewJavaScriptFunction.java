package com.lordenor.qwapp.widget.webview;

/**
 * 加到 WebView 上给页面脚本调用的对象 (addJavascriptInterface), 方法用 @JavascriptInterface 标出。
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
