/*
 * Collects a new password twice and submits it as a reset request, together with a phone number
 * and code handed in through the fragment arguments. onCreateView reads the phone and code. The
 * submit click validates the two fields, builds one request object on first use and sends it. On
 * success the host activity is finished with RESULT_OK; on error only a toast is shown.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

public class ResetPswFragment extends _BaseFragment {
    @BindView(R.id.edt_newPwd)
    public EditText pwd1Edt;
    @BindView(R.id.edt_newPwd2)
    public EditText pwd2Edt;
    LoadData<Void> resetData;
    String phone, code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        ButterKnife.bind(this, rootView);
        // Precondition: the arguments hold a String array under this key, with the phone at index
        // 0 and the code at index 1. Missing arguments or a shorter array make this throw.
        String[] phoneAndCode = getArguments().getStringArray("extra_Strings");
        this.phone = phoneAndCode[0];
        this.code = phoneAndCode[1];
        return rootView;
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String pwd1 = pwd1Edt.getText().toString();
                // Checks run in order and stop at the first failure: first field empty, then
                // second field empty, then mismatch. Typing abc and abd therefore gives only the
                // mismatch toast and sends nothing.
                if (TextUtils.isEmpty(pwd1)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请输入新密码");
                    return;
                }
                String pwd2 = pwd2Edt.getText().toString();
                if (TextUtils.isEmpty(pwd2)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "请再次输入新密码");
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    _showToastForBig(CustomToast.ToastStyle.Warn, "两次密码不一致");
                    return;
                }
                // Built on the first valid submit and reused afterwards, so later clicks share the
                // same listener instead of stacking new ones.
                if (resetData == null) {
                    resetData = new LoadData<Void>(LoadData.Api.用户重置密码, this);
                    resetData._setOnLoadingListener(new SimpleLoadListener<Void>() {
                        @Override
                        public void onLoadError(LoadData.Api mApi, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                            _showToastForBig(CustomToast.ToastStyle.Error, errorMessage);
                        }

                        @Override
                        public void onLoadComplete(LoadData.Api mApi, HttpRequest<Object> request, final HttpResult<Void> t) {
                            _showToastForBig(CustomToast.ToastStyle.Success, t.getMessage());
                            // Hands a success result to the activity that started this one for a
                            // result, before closing it.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
                }
                // Argument order is phone, new password, code.
                resetData._loadData(phone, pwd1, code);
                break;
        }
    }
}
