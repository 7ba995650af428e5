/*
 * Receives the home-page response for SchoolHomePageFragment. A code of 200 with data reveals
 * scroll_content and hands the data to initView; any other result shows the server message, and a
 * failure shows network_error.
 */
package com.solvotra.component_school;

import android.view.View;
import android.widget.Toast;

import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.solvotra.component_school.entity.SchoolEntity;

/**
 * 微课堂首页数据回来: 去掉加载动画, 显示内容; 失败时提示
 */
public class SchoolDataSubscriber extends BaseSubscriber<HttpResult<SchoolEntity>> {
    private final SchoolHomePageFragment fragment;

    public SchoolDataSubscriber(SchoolHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(HttpResult<SchoolEntity> result) {
        // The page view may be gone by the time the response arrives; then nothing is touched.
        if (fragment.getView() == null) return;
        fragment.hideLoading();
        // A 200 with null data takes the message branch.
        if (result.code == 200 && result.data != null) {
            fragment.getView().findViewById(R.id.scroll_content).setVisibility(View.VISIBLE);
            fragment.initView(result.data);
        } else {
            Toast.makeText(fragment.getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base handling runs first, even when the view is gone.
        super.onError(e);
        if (fragment.getView() == null) return;
        fragment.hideLoading();
        Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
