/*
 * Runs the phone-binding flow in three requests that are chained by their listeners. Get-code
 * checks the phone number and requests an SMS code, then locks the button behind a 60 second
 * countdown. Submit checks the phone number and the code, then sends the bind request. A
 * successful bind starts a user-info reload, and that reload closes the dialog whether it succeeds
 * or fails. If sending the code or binding fails, a toast is shown and the dialog stays open.
 */
package com.lordenor.qwapp.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Strings;

/**
 * 绑定手机号: 获取短信验证码, 提交手机号和验证码; 绑定成功后重新读取用户信息 (mobile_phone) 再关闭。
 */
public class PhoneVerifyDialog extends Dialog implements View.OnClickListener {

    private final EditText phoneEdt;
    private final EditText codeEdt;
    private final TextView codeTv;
    private final LoadData<Void> sendCodeData;
    private final LoadData<Void> bindData;
    private final LoadData<UserInfoEntity> userData;

    public PhoneVerifyDialog(Activity activity) {
        super(activity, R.style.lib_dialog_NoTitle);
        setContentView(R.layout.dialog_phone_verify);
        phoneEdt = (EditText) findViewById(R.id.edt_phone);
        codeEdt = (EditText) findViewById(R.id.edt_code);
        codeTv = (TextView) findViewById(R.id.tv_get_code);
        codeTv.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        sendCodeData = new LoadData<>(LoadData.Api.发送短信验证, activity);
        sendCodeData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                _showToast(t.getMessage());
                codeTv.setEnabled(false);
                // Ticks every 1000 ms over 60000 ms and re-enables the button when it finishes, so
                // a new code can be requested at most once a minute from this dialog.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division shows whole seconds left, e.g. 42500 ms left shows
                        // "42s".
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
        userData = new LoadData<>(LoadData.Api.用户信息, activity);
        userData._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> t) {
                // The dialog closes only after the user info has been reloaded, so the refreshed
                // mobile_phone is in place once the dialog is gone.
                dismiss();
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
                dismiss();
            }
        });
        bindData = new LoadData<>(LoadData.Api.绑定手机, activity);
        bindData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                _showToast(t.getMessage());
                // Binding on its own does not close the dialog; this reload does, through
                // userData's listener.
                userData._loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The phone field is read before the switch, so every branch sees the same trimmed value.
        String phone = phoneEdt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_get_code:
                if (checkPhone(phone)) {
                    // The second argument is passed to the send-code request as it stands.
                    sendCodeData._loadData(phone, "2");
                }
                break;
            case R.id.tv_submit:
                String code = codeEdt.getText().toString().trim();
                // The phone number is checked before the code, so at most one toast appears per
                // click.
                if (checkPhone(phone)) {
                    if (TextUtils.isEmpty(code)) {
                        _showToast("请输入您接收到的验证码");
                    } else {
                        bindData._loadData(phone, code);
                    }
                }
                break;
        }
    }

    /**
     * Shows a toast and returns false for an empty number, then for one that
     * _Strings.isMobilePhone rejects; it returns true only when both checks pass.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            _showToast("请输入手机号码");
            return false;
        }
        if (!_Strings.isMobilePhone(phone)) {
            _showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Null or empty messages are skipped, so server replies with no message text show no toast.
     */
    private void _showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
