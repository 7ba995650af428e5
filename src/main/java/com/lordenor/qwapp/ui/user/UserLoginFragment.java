/*
 * Signs the user in with a phone number and password or through WeChat, then loads the user info
 * and finishes the host activity. The password path runs loginData, which saves the entered number
 * and starts userData. The WeChat path sends an auth request; when TOKEN is non-null on resume, it
 * goes to weixinData, whose access token and openid feed thirdData, which also starts userData.
 * userData's result either shows a PhoneVerifyDialog when mobile_phone is empty or goes straight
 * to setResultFinish.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.BaseLoginFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.entity.WeiXinEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.dialog.PhoneVerifyDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Strings;

/**
 * 登录: 手机号和密码登录, 微信登录; 登录后读取用户信息, 没有绑定手机号时先绑定, 然后发出登录广播并返回 RESULT_OK。
 */
public class UserLoginFragment extends BaseLoginFragment implements View.OnClickListener {

    EditText userNameEdt;
    EditText pwdEdt;
    /**
     * loginData and thirdData both start userData on success, so each successful login ends with
     * one user-info load.
     */
    LoadData<Void> loginData;
    LoadData<Void> thirdData;
    LoadData<WeiXinEntity> weixinData;
    LoadData<UserInfoEntity> userData;
    /**
     * Created with the WeChat app id in onCreateView and unregistered in onDestroy.
     */
    IWXAPI iWeixinApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_login, container, false);
        userNameEdt = (EditText) rootView.findViewById(R.id.edt_login_username);
        pwdEdt = (EditText) rootView.findViewById(R.id.edt_login_password);
        rootView.findViewById(R.id.tv_loginIn).setOnClickListener(this);
        rootView.findViewById(R.id.find_psw).setOnClickListener(this);
        rootView.findViewById(R.id.rl_userlogin_weixin).setOnClickListener(this);

        loginData = new LoadData<>(LoadData.Api.用户登录, this);
        loginData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                // lastObjectsParams[0] is the first argument passed to _loadData, the trimmed
                // phone number, so the account is saved only after the server accepts it.
                PreferenceManager.putString(PreferenceManager.PreKey.s登录帐号, String.valueOf(request.lastObjectsParams[0]));
                userData._loadData();
            }
        });
        thirdData = new LoadData<>(LoadData.Api.第三方登录, this);
        thirdData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                userData._loadData();
            }
        });
        weixinData = new LoadData<>(LoadData.Api.微信获取Token, this);
        weixinData._setOnLoadingListener(new SimpleLoadListener<WeiXinEntity>() {
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<WeiXinEntity> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<WeiXinEntity> t) {
                // With an empty access token the chain stops silently: no toast and no thirdData
                // call.
                if (!TextUtils.isEmpty(t.getData().access_token)) {
                    // The 第三方登录 call receives the type string "weixin", then the access token,
                    // then the openid.
                    thirdData._loadData("weixin", t.getData().access_token, t.getData().openid);
                }
            }
        });
        userData = new LoadData<>(LoadData.Api.用户信息, this);
        userData._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>() {
            @Override
            public void onLoadStart(LoadData.Api api, HttpRequest<Object> request) {
                // Only userData shows progress when its request starts; the other three loaders
                // override no onLoadStart here.
                userData._showProgress();
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> t) {
                // 没有绑定手机号时先绑定, 关闭对话框后结束登录
                if (TextUtils.isEmpty(t.getData().info.mobile_phone)) {
                    Dialog dialog = new PhoneVerifyDialog(getActivity());
                    // setResultFinish runs on any dismissal, whether or not a number was bound in
                    // the dialog.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResultFinish();
                        }
                    });
                    dialog.show();
                } else {
                    setResultFinish();
                }
            }
        });

        // The last argument true is passed to createWXAPI along with the application context, and
        // registerApp then registers the same id.
        iWeixinApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), Canstants.APP_ID_WERXIN, true);
        iWeixinApi.registerApp(Canstants.APP_ID_WERXIN);
        // Prefills the phone field with the account saved after the last accepted password login,
        // or leaves it empty.
        userNameEdt.setText(PreferenceManager.getString(PreferenceManager.PreKey.s登录帐号, ""));
        return rootView;
    }

    /**
     * Sends the LoginChangeAction broadcast, sets RESULT_OK and closes the activity; every
     * userData success ends here, directly or after the dialog is dismissed.
     */
    public void setResultFinish() {
        getActivity().sendBroadcast(new Intent("com.lordenor.qwapp.receiver.LoginChangeAction"));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        //WX登录回调
        if (null != TOKEN) {
            weixinData._loadData(TOKEN);
            // Cleared right after use so a later resume does not send the same token again.
            TOKEN = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iWeixinApi != null) {
            iWeixinApi.unregisterApp();
        }
        // Drops any token not yet consumed when the fragment is destroyed.
        TOKEN = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loginIn:
                // The phone number is trimmed but the password is used as typed, so a 6-character
                // password with a trailing space counts as 7.
                String userName = userNameEdt.getText().toString().trim();
                String pwd = pwdEdt.getText().toString();
                // Checks run in order and stop at the first failure: empty number, bad phone
                // format, then password length. Example: 5 characters fail, 6 and 18 pass, 19
                // fail.
                if (TextUtils.isEmpty(userName)) {
                    _showToast("请输入手机");
                } else if (!_Strings.isMobilePhone(userName)) {
                    _showToast("请输入正确的手机号码");
                } else if (pwd.length() < 6 || pwd.length() > 18) {
                    _showToast("请输入6-18位密码");
                } else {
                    loginData._loadData(userName, pwd);
                }
                break;
            case R.id.find_psw:
                startActivityForFragment(FindPswFragment.class, null);
                break;
            case R.id.rl_userlogin_weixin:
                // The auth request is sent only when WeChat is installed; otherwise a toast asks
                // the user to install it.
                if (iWeixinApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // Nothing in this fragment receives the auth response; it comes back only
                    // through TOKEN in onResume.
                    req.scope = "snsapi_userinfo";
                    req.state = "quwang_wechat_login";
                    iWeixinApi.sendReq(req);
                } else {
                    _showToast("请安装最新版微信");
                }
                break;
        }
    }
}
