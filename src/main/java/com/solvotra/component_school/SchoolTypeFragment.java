/*
 * Lists the courses of one category. onViewCreated reads the category from the arguments, shows
 * the overlay on flayout_content and requests getCourseList on an io thread; the result comes back
 * on the main thread, where a 200 sets a RecommendAdapter on the vertical list and anything else
 * shows a toast.
 */
package com.solvotra.component_school;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.solvotra.component_school.api.SchoolService;
import com.solvotra.component_school.entity.SchoolEntity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微课堂某分类的课程: extra_Integer 是分类 id (free_nav.id), 0 是热门课程
 */
public class SchoolTypeFragment extends SchoolBaseFragment {

    @Override
    public int getLayoutResId() {
        // Supplies the layout the base class inflates in onCreateView.
        return R.layout.fragment_school_type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // No arguments and a missing key both give 0, the hot courses; an argument of 5 requests
        // type=5.
        int type = getArguments() == null ? 0 : getArguments().getInt("extra_Integer");
        showLoading(view.findViewById(R.id.flayout_content));
        // Registered with the base class, so onDestroyView unsubscribes it and neither callback
        // runs against a destroyed view.
        addSubscriber(RetrofitUtil.createApi(getContext(), SchoolService.class).getCourseList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<List<SchoolEntity.Item>>>() {
                    @Override
                    public void onNext(HttpResult<List<SchoolEntity.Item>> result) {
                        hideLoading();
                        if (result.code == 200) {
                            // A new adapter per response; null is passed for the entity, which
                            // RecommendAdapter does not keep.
                            recyclerView.setAdapter(new RecommendAdapter(SchoolTypeFragment.this, null, getContext(), result.data));
                        } else {
                            Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the overlay is removed and the toast is
                        // shown.
                        super.onError(e);
                        hideLoading();
                        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
