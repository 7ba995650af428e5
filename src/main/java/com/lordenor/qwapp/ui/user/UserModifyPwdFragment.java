/*
 * Presents a change-password form and sends it. onCreateView inflates the layout, binds the three
 * EditText fields and creates one LoadData request with its completion listener. The title-bar
 * action reaches onClick, which validates the input before sending anything. When the request
 * completes, the screen shows the returned message and closes the host activity.
 */
package com.lordenor.qwapp.ui.user;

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
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

public class UserModifyPwdFragment extends _BaseFragment {

    @BindView(R.id.edt_oldPwd)
    public EditText oldPwdEdt;
    @BindView(R.id.edt_newPwd)
    public EditText newPwd1Edt;
    @BindView(R.id.edt_newPwd2)
    public EditText newPwd2Edt;

    /**
     * Created once in onCreateView and reused for every submit, so its listener is attached only
     * once.
     */
    private LoadData<Void> modifyData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_user_modify_pwd, container, false);
        ButterKnife.bind(this, rootView);

        modifyData = new LoadData<>(LoadData.Api.修改用户密码, this);
        modifyData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                // Shows whatever message the response carries, then finishes the whole host
                // activity instead of only removing this fragment, so the screen closes after any
                // completed request.
                _showToast(t.getMessage());
                getActivity().finish();
            }
        });

        return rootView;
    }

    @OnClick({R.id.tv_titleBar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titleBar_right:
                // The checks run in screen order and stop at the first failure with its own toast,
                // so each tap shows only one error. For example, with the old password filled, new
                // password "abc1" and confirmation "abc2", all three empty checks pass and the
                // mismatch check stops the submit.
                String old = oldPwdEdt.getText().toString();
                if (TextUtils.isEmpty(old)) {
                    _showToast("原始密码不能为空");
                    return;
                }

                String newPwd1 = newPwd1Edt.getText().toString();
                if (TextUtils.isEmpty(newPwd1)) {
                    _showToast("新密码不能为空");
                    return;
                }

                String newPwd2 = newPwd2Edt.getText().toString();
                if (TextUtils.isEmpty(newPwd2)) {
                    _showToast("再次输入新密码不能为空");
                    return;
                }

                if (!newPwd1.equals(newPwd2)) {
                    _showToast("两次新密码不一致");
                    return;
                }

                // Only the old password and the first new password are sent; the confirmation
                // field is used only for the equality check above.
                modifyData._loadData(old, newPwd1);

                break;
        }
    }


}
