/*
 * Loads the full category tree once and builds the screen by hand. Each top-level category becomes
 * an inflated group view holding a title and a grid of its children, and all the groups are
 * stacked in one LinearLayout. Both the title and each child cell come from
 * CategoryFragment._categoryView, which supplies the click into the goods list.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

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

import java.util.List;

/**
 * 全部分类: 每个一级分类下面列出它的子分类, 点分类看商品列表
 */
public class CategoryHomeFragment extends _BaseFragment {

    /**
     * Loader for the all-categories request; its listener rebuilds the layout on each completed
     * load.
     */
    LoadData<List<CategoryEntity>> categoryData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_all;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout categoryLayout = (LinearLayout) view.findViewById(R.id.ll_category);
        categoryData = new LoadData<>(LoadData.Api.全部分类, this);
        categoryData._setOnLoadingListener(new SimpleLoadListener<List<CategoryEntity>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Existing groups are removed first, so a repeated load replaces the groups
                // instead of adding them a second time.
                categoryLayout.removeAllViews();
                for (CategoryEntity category : t.getData()) {
                    View group = inflater.inflate(R.layout.item_category_group, categoryLayout, false);
                    // The group's own title view is passed in as the view to fill; the top-level
                    // entry uses cat_id as its id.
                    CategoryFragment._categoryView(CategoryHomeFragment.this, inflater, group.findViewById(R.id.tv_cat_name), categoryLayout, category.cat_id, category.cat_name);
                    ((GridView) group.findViewById(R.id.gv_children)).setAdapter(new _BaseAdapter<GoodsCategoryDetailEntity.Cat>(category.cat_list) {
                        @Override
                        public View getView(LayoutInflater inflater, GoodsCategoryDetailEntity.Cat cat, int position, View convertView, ViewGroup parent) {
                            // Child cells use link_url converted to a string as their category id.
                            return CategoryFragment._categoryView(CategoryHomeFragment.this, inflater, convertView, parent, String.valueOf(cat.link_url), cat.cat_name);
                        }
                    });
                    categoryLayout.addView(group);
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t, boolean isApiError, String errorMessage) {
                // On failure only the error message is shown, and the layout keeps whatever it
                // held before.
                _showToast(errorMessage);
            }
        });
        categoryData._loadData();
    }
}
