/*
 * Lets the user save or clear a privacy password kept in PreferenceManager under PreKey.s隐私密码, and
 * shows whether one is set. Both buttons go through onClick, which writes the preference first and
 * then refreshes the status label from the stored value.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.manager.PreferenceManager;

/**
 * 隐私设置: 设置或清除隐私密码 (PreKey.s隐私密码)。
 */
public class UserPrivacyFragment extends _BaseFragment implements View.OnClickListener {

    private TextView stateTv;
    private EditText passwordEdt;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_privacy;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateTv = (TextView) view.findViewById(R.id.tv_state);
        passwordEdt = (EditText) view.findViewById(R.id.edt_password);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_clear).setOnClickListener(this);
        _showState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                String password = passwordEdt.getText().toString();
                // Anything shorter than four characters is rejected before anything is written,
                // and that includes an empty field. The early return also skips the status
                // refresh, since nothing changed.
                if (password.length() < 4) {
                    _showToast("请输入4位以上的隐私密码");
                    return;
                }
                PreferenceManager.putString(PreferenceManager.PreKey.s隐私密码, password);
                // The field is emptied once the value is stored, so the next save starts from a
                // blank input.
                passwordEdt.getText().clear();
                _showToast("隐私密码已保存");
                break;
            case R.id.tv_clear:
                // Clearing writes an empty string rather than removing the key. _showState reads
                // the key with "" as the default, so it treats empty and absent alike.
                PreferenceManager.putString(PreferenceManager.PreKey.s隐私密码, "");
                _showToast("隐私密码已清除");
                break;
        }
        _showState();
    }

    private void _showState() {
        boolean set = !TextUtils.isEmpty(PreferenceManager.getString(PreferenceManager.PreKey.s隐私密码, ""));
        stateTv.setText(set ? "已设置隐私密码" : "未设置隐私密码");
    }
}
