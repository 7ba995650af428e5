/*
 * Builds the discover screen from two independent loads, hot search keywords and top-level
 * categories, each feeding its own grid adapter. Either load can finish first, because each one
 * updates only its own adapter. A keyword cell opens the search results for that keyword, a
 * category cell opens the goods list through CategoryFragment._categoryView, and the search box
 * opens the search page.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.CategoryEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.categorys.CategoryFragment;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 发现: 搜索框, 大家都在搜 (热搜关键词, 点击看搜索结果), 逛分类 (一级分类, 点击看商品列表)
 */
public class DiscoverHomeFragment extends _BaseFragment {

    LoadData<List<String>> hotKeyData;
    LoadData<List<CategoryEntity>> categoryData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discover_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search page is opened without arguments.
        view.findViewById(R.id.tv_search).setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));
        final _BaseAdapter<String> hotAdapter = new _BaseAdapter<String>() {
            @Override
            public View getView(LayoutInflater inflater, final String key, int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused when the grid offers them, and a new cell is inflated
                // only otherwise.
                TextView textView = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_category_text, parent, false));
                textView.setText(key);
                // The listener is rebound on every call, so a reused cell searches for the keyword
                // it now shows.
                textView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_String", key);
                    startActivityForFragment(SearchResultFragment.class, bundle);
                });
                return textView;
            }
        };
        ((GridView) view.findViewById(R.id.gv_hot_keys)).setAdapter(hotAdapter);
        final _BaseAdapter<CategoryEntity> categoryAdapter = new _BaseAdapter<CategoryEntity>() {
            @Override
            public View getView(LayoutInflater inflater, CategoryEntity category, int position, View convertView, ViewGroup parent) {
                // Top-level categories pass cat_id as the id for the goods list.
                return CategoryFragment._categoryView(DiscoverHomeFragment.this, inflater, convertView, parent, category.cat_id, category.cat_name);
            }
        };
        ((GridView) view.findViewById(R.id.gv_category)).setAdapter(categoryAdapter);

        hotKeyData = new LoadData<>(LoadData.Api.热搜关键词, this);
        // Only completion is handled for the keyword load.
        hotKeyData._setOnLoadingListener(new SimpleLoadListener<List<String>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<String>> t) {
                hotAdapter._setItemToUpdate(t.getData());
            }
        });
        hotKeyData._loadData();
        categoryData = new LoadData<>(LoadData.Api.全部分类, this);
        // Only completion is handled for the category load.
        categoryData._setOnLoadingListener(new SimpleLoadListener<List<CategoryEntity>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t) {
                categoryAdapter._setItemToUpdate(t.getData());
            }
        });
        categoryData._loadData();
    }
}
