/*
 * Two choice views keep the choice in their selected state, and the submit view sends it through
 * LoadData. Only a completed request writes the choice into the locally saved user info and closes
 * the activity with RESULT_OK; an error shows a toast and leaves the screen open for another try.
 */
package com.lordenor.qwapp.ui.bbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 进社区前选择社区性别 (1 男, 2 女); 确定后保存到服务器和本地用户信息, 返回 RESULT_OK
 */
public class BBSChooseSexFragment extends _BaseFragment implements View.OnClickListener {

    View manTv;
    View womanTv;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bbs_choose_sex;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manTv = view.findViewById(R.id.tv_man);
        womanTv = view.findViewById(R.id.tv_woman);
        manTv.setOnClickListener(this);
        womanTv.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only three views get this listener, so any view other than the two choices is the submit
        // view.
        if (v != manTv && v != womanTv) {
            submit();
        } else {
            // Both flags are set on every tap, so exactly one choice is selected afterwards, and
            // tapping the same one twice keeps it selected.
            manTv.setSelected(v == manTv);
            womanTv.setSelected(v == womanTv);
        }
    }

    void submit() {
        if (!manTv.isSelected() && !womanTv.isSelected()) {
            _showToast("请选择性别");
            return;
        }
        // sex is final so the anonymous listener can use it; it is sent as the request argument
        // and saved locally on success.
        final int sex = manTv.isSelected() ? 1 : 2;
        LoadData<Object> loadData = new LoadData<>(LoadData.Api.选择社区性别, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<Object>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Object> result) {
                UserInfoEntity userInfo = UserManager.getInstance().getUserInfo();
                // The local copy changes only if the user info and its info block exist, but the
                // activity finishes with RESULT_OK either way.
                if (userInfo != null && userInfo.info != null) {
                    userInfo.info.community_sex = sex;
                    UserManager.getInstance().setUserInfo(getActivity(), userInfo);
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Object> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        loadData._loadData(sex);
    }
}
