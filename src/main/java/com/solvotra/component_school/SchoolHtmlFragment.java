/*
 * Shows one of two help pages in a WebView, picked by the integer argument "extra_Integer".
 * onCreateView inflates the layout, looks up the views and then calls initData, which sets the
 * title text and loads the matching page. When UserManager holds a token, the request carries it
 * as an Authorization header together with an App-Agent header built from app and device details.
 * Other type values, including SIGN_RULE, ABOUT_US_ID and BROWSER, load nothing.
 */
package com.solvotra.component_school;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.app.Lib_BaseFragment;
import com.zhusx.core.utils._Systems;

import java.util.HashMap;
import java.util.Map;

public class SchoolHtmlFragment extends Lib_BaseFragment {

    public static final int SIGN_RULE = 1;
    public static final int ABOUT_US_ID = 4;
    public static final int BROWSER =5;
    public static final int USER_PRIVET = 10086;
    public static final int USER_AGREEMENT = 10087;
    TitleBarView titleBarView;
    public WebView webView;
    public TextView mTitleTV;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_webview, container, false);
        ButterKnife.bind(this, view);
        webView  = (WebView)view.findViewById(R.id.webView);
        mTitleTV = (TextView) view.findViewById(R.id.tv_titleBar_title);
        titleBarView =  (TitleBarView) view.findViewById(R.id.title);
        // Must run after the lookups above, because initData writes to mTitleTV and webView.
        initData();
        return view;
    }


    private void initData() {
        // Fails if the fragment was created without arguments; a missing key yields 0, which falls
        // to the default branch.
        int type = getArguments().getInt("extra_Integer");
        switch (type){
            case USER_PRIVET:
                mTitleTV.setText("隐私政策");
                showUserPrivet();
                break;
            case USER_AGREEMENT:
                mTitleTV.setText("用户协议");
                showUserAgreement();
                break;
            default:
        }
    }

    private void showUserPrivet() {
        Map<String, String> extraHeaders = new HashMap<>();
        // With no token, an empty header map is sent, so neither header is added.
        if (UserManager.getInstance().getToken() != null) {
            extraHeaders.put("Authorization", UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent", getAppAgentInfo());
        }
        webView.loadUrl("https://api-m.example/help/detail/7061",extraHeaders);
    }

    private void showUserAgreement() {
        Map<String, String> extraHeaders = new HashMap<>();
        if (UserManager.getInstance().getToken() != null) {
            extraHeaders.put("Authorization", UserManager.getInstance().getToken());
            extraHeaders.put("App-Agent", getAppAgentInfo());
        }
        webView.loadUrl("https://api-m.example/help/detail/6871",extraHeaders);

    }

    /**
     * App-Agent 配置信息
     */
    public String getAppAgentInfo() {
        StringBuffer builder = new StringBuffer();
        builder.append("version=").append(_Systems.getAppVersionName(getActivity()))
                .append(",platform=").append( "android")
                .append(",app_store_name=").append(Canstants.CHANNEL_NAME)
                .append(",uuid=").append(UnitUtils.getUUID(getActivity()))
                .append(",software_version=").append(Build.VERSION.RELEASE)
                .append(",models=").append(Build.MODEL)
                .append(",package_name=").append(getActivity().getPackageName());
        return builder.toString();
    }

}
