/*
 * Opens the page whose address arrives in the extra_String argument inside a WebView, with a title
 * bar whose return and close buttons both finish the host activity. Each time WebViewBaseFragment
 * asks for the WebView, the progress bar or the title view, it is looked up again from the stored
 * root view.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.WebViewBaseFragment;
import com.tencent.smtt.sdk.WebView;

/**
 * 签到奖励商品: extra_String 是奖励商品页的地址, 在网页里打开。
 */
public class SignGoodsFragment extends WebViewBaseFragment {

    /**
     * Assigned first in onViewCreated because all three getters read it; calling one of them
     * before that hits a null rootView.
     */
    private View rootView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_help;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initWebViewSetting();
        setShowTitle(true);
        // getArguments must be non-null here; a fragment started without a bundle throws
        // NullPointerException at this line.
        loadUrl(getArguments().getString("extra_String"));
        // One listener serves both buttons, so return and close behave the same.
        View.OnClickListener close = v -> getActivity().finish();
        view.findViewById(R.id.img_return).setOnClickListener(close);
        view.findViewById(R.id.img_close).setOnClickListener(close);
    }

    @Override
    public WebView getWebView() {
        return (WebView) rootView.findViewById(R.id.webview);
    }

    @Override
    public ProgressBar getProgressBar() {
        return (ProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.tv_titleBar_title);
    }
}
