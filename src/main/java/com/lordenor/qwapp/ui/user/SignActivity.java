/*
 * Shows the check-in count and points from the user-info request and lets the user check in once.
 * onCreate sets up two loaders. The 用户信息 loader fills the texts and the isSign flag. The 签到 loader
 * starts when signTv is tapped; it shows the server message, sets RESULT_OK and reloads user info
 * so the texts and flag update. isSign is shared by both loaders and the click handler, which uses
 * it to ignore further taps.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.CustomToast;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 每日签到: 签到状态 (累计天数、积分), 签到后返回 RESULT_OK。
 */
public class SignActivity extends _BaseActivity {

    private TextView countTv, pointsTv, signTv;
    private LoadData<UserInfoEntity> userData;
    private LoadData<Void> signData;
    /**
     * Set from is_sign_in on every user-info load, and any nonzero value counts as checked in. It
     * stays false until the first load completes, so a tap before then can still send a check-in.
     */
    private boolean isSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        countTv = (TextView) findViewById(R.id.tv_sign_count);
        pointsTv = (TextView) findViewById(R.id.tv_points);
        signTv = (TextView) findViewById(R.id.tv_sign);
        userData = new LoadData<>(LoadData.Api.用户信息, this);
        userData._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> result) {
                UserInfoEntity entity = result.getData();
                isSign = entity.is_sign_in != 0;
                // Example: sign_in_count 5 gives "已累计签到 5 天".
                countTv.setText("已累计签到 " + entity.info.sign_in_count + " 天");
                pointsTv.setText("我的积分 " + entity.info.pay_points);
                signTv.setText(isSign ? "已签到" : "签　到");
                signTv.setSelected(isSign);
            }
        });
        signData = new LoadData<>(LoadData.Api.签到, this);
        signData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> result) {
                _showToastForBig(CustomToast.ToastStyle.Success, result.getMessage());
                // setResult only records the result; the activity stays open and reloads user
                // info, which turns isSign and the button text into the done state.
                setResult(Activity.RESULT_OK);
                userData._loadData();
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> result, boolean isApiError, String errorMessage) {
                // Failures only show the message; isSign is unchanged, so the user can tap again.
                _showToast(errorMessage);
            }
        });
        signTv.setOnClickListener(v -> {
            // Ignores taps once the user is checked in and while a check-in request is still
            // running, so one tap sends at most one request.
            if (!isSign && !signData._isLoading()) {
                signData._loadData();
            }
        });
        // The first user-info load starts last, after both listeners and the click handler exist.
        userData._loadData();
    }
}
