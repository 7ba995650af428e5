/*
 * Loads the full category tree and flattens it into one ListView. Each top-level category is
 * followed by its children, and top-level rows are drawn bold. The load listener builds the flat
 * list and the tops list together, and the adapter checks tops for every row it draws.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.CategoryEntity;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.categorys.CategoryFragment;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表: 一个列表里依次是每个一级分类 (粗体) 和它的子分类, 点分类看商品列表
 */
public class CategoryListFragment extends _BaseFragment {

    LoadData<List<CategoryEntity>> categoryData;
    /**
     * Synthetic entries built for the top-level categories; getView checks this list to decide
     * bold text.
     */
    private final List<GoodsCategoryDetailEntity.Cat> tops = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final _BaseAdapter<GoodsCategoryDetailEntity.Cat> adapter = new _BaseAdapter<GoodsCategoryDetailEntity.Cat>() {
            @Override
            public View getView(LayoutInflater inflater, GoodsCategoryDetailEntity.Cat cat, int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) CategoryFragment._categoryView(CategoryListFragment.this, inflater, convertView, parent, String.valueOf(cat.link_url), cat.cat_name);
                // The tops entries are the same objects placed in the flat list, so their rows are
                // found here and drawn bold, while child rows are not.
                textView.getPaint().setFakeBoldText(tops.contains(cat));
                return textView;
            }
        };
        ((ListView) view.findViewById(R.id.lv_category)).setAdapter(adapter);
        categoryData = new LoadData<>(LoadData.Api.全部分类, this);
        categoryData._setOnLoadingListener(new SimpleLoadListener<List<CategoryEntity>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t) {
                List<GoodsCategoryDetailEntity.Cat> list = new ArrayList<>();
                // tops is rebuilt on every load so that bold marks follow the new data.
                tops.clear();
                for (CategoryEntity category : t.getData()) {
                    GoodsCategoryDetailEntity.Cat top = new GoodsCategoryDetailEntity.Cat();
                    top.cat_name = category.cat_name;
                    // cat_id must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    top.link_url = Integer.parseInt(category.cat_id);
                    tops.add(top);
                    list.add(top);
                    // Example: A with children a1 and a2, then B with child b1, gives the list [A,
                    // a1, a2, B, b1] and tops [A, B].
                    list.addAll(category.cat_list);
                }
                adapter._setItemToUpdate(list);
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        categoryData._loadData();
    }
}
