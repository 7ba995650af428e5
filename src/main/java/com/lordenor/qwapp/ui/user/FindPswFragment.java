/*
 * Runs the forgot-password flow. The tv_code button requests an SMS code for the entered phone
 * number and then locks itself behind a 60 second countdown. The tv_next button sends the phone
 * and code for verification and, on success, opens ResetPswFragment for a result. Each request
 * loader is built on its first click and reused afterwards. A RESULT_OK coming back from the reset
 * screen closes this activity too.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.CustomToast;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Strings;

/**
 * 忘记密码
 */
public class FindPswFragment extends _BaseFragment {
    /**
     * Verification loader for tv_next, created lazily on its first use.
     */
    private LoadData<Void> codeData;
    /**
     * Send-code loader for tv_code, created lazily like codeData.
     */
    private LoadData<Void> sendCodeData;
    @BindView(R.id.edt_name)
    public EditText phoneEdt;
    @BindView(R.id.edt_code)
    public EditText codeEdt;
    @BindView(R.id.tv_code)
    public TextView codeTv;
    /**
     * Request code that links the ResetPswFragment launch to its result in onActivityResult.
     */
    private final int REQUEST=3241;
    // 最近一次提交校验的手机号和验证码
    private String verifyPhone;
    /**
     * Read by the codeData listener, which is created only once, so it always forwards the latest
     * submitted values rather than those of the first click.
     */
    private String verifyCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_findpsw, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.tv_titleBar_back, R.id.tv_return, R.id.tv_code, R.id.tv_next})
    public void onClick(View v) {
        // The back arrow and the return link both just close the screen.
        switch (v.getId()) {
            case R.id.tv_titleBar_back:
            case R.id.tv_return: {
                finish();
                break;
            }
            case R.id.tv_next: {
                final String phone = phoneEdt.getText().toString();
                // The phone format is checked before the code, so a bad number is reported even
                // when the code field is empty.
                if (!_Strings.isMobilePhone(phone)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请输入正确的手机号码");
                    return;
                }
                final String code = codeEdt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请先获取验证码");
                    return;
                }
                if (codeData == null) {
                    codeData = new LoadData<>(LoadData.Api.重置密码短信验证, this);
                    codeData._setOnLoadingListener(new SimpleLoadListener<Void>() {
                        @Override
                        public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                            _showToastForBig(CustomToast.ToastStyle.Error, errorMessage);
                        }

                        @Override
                        public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                            Bundle b = new Bundle();
                            // Passes the phone and code as a two-element array, in that order, to
                            // ResetPswFragment.
                            b.putStringArray("extra_Strings",new String[]{verifyPhone,verifyCode});
                            startActivityForFragmentForResult(ResetPswFragment.class,b,REQUEST);
                        }
                    });
                }
                // Set before the request starts so onLoadComplete sees exactly the values that
                // were sent.
                verifyPhone = phone;
                verifyCode = code;
                codeData._loadData(phone,code);
                break;
            }
            case R.id.tv_code: {
                String phone = phoneEdt.getText().toString();
                // An empty number gets its own message before the format check.
                if (TextUtils.isEmpty(phone)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请输入手机号码");
                    return;
                }
                if (!_Strings.isMobilePhone(phone)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请输入正确的手机号码");
                    return;
                }
                if (sendCodeData == null) {
                    sendCodeData = new LoadData<>(LoadData.Api.发送短信验证, this);
                    sendCodeData._setOnLoadingListener(new SimpleLoadListener<Void>() {
                        @Override
                        public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                            _showToastForBig(CustomToast.ToastStyle.Error, errorMessage);
                        }

                        @Override
                        public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                            _showToastForBig(CustomToast.ToastStyle.Success, t.getMessage());
                            // The button stays disabled for the full countdown, which blocks
                            // repeated sends.
                            codeTv.setEnabled(false);
                            new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division drops the remainder, so 45 600 ms left
                                    // shows "45s".
                                    codeTv.setText(millisUntilFinished / 1000 + "s");
                                }

                                @Override
                                public void onFinish() {
                                    codeTv.setText("获取验证码");
                                    codeTv.setEnabled(true);
                                }
                            }.start();

                        }
                    });
                }
                sendCodeData._loadData(phone, "3");
                break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST:
                if(resultCode==Activity.RESULT_OK){
                    // Only RESULT_OK for REQUEST ends this activity; a cancelled reset leaves the
                    // user here to try again.
                    getActivity().finish();
                }
                break;
        }
    }
}
