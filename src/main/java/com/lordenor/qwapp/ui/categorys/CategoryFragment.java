/*
 * Shows a two-pane category browser, with top categories listed on the left and a grid of the
 * selected category's children on the right. One 全部分类 request fills the left adapter, and the grid
 * starts with the children of the category at index sel. Tapping a left row stores its position in
 * sel, redraws the left list so only that row is highlighted, and swaps the grid's data. Child
 * cells are built by the public _categoryView, which opens the goods list for a category id and
 * name.
 */
package com.lordenor.qwapp.ui.categorys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.CategoryEntity;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.List;

/**
 * 分类 (默认模板): 左边一级分类, 右边选中分类的子分类, 点子分类看商品列表; 顶部搜索
 */
public class CategoryFragment extends _BaseFragment {

    LoadData<List<CategoryEntity>> categoryData;
    /**
     * Index of the highlighted top category; it starts at 0, so the first category's children are
     * shown after loading.
     */
    private int sel;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search opens as its own page.
        view.findViewById(R.id.tv_search).setOnClickListener(v -> startActivityForFragment(SearchHomeFragment.class, null));
        final _BaseAdapter<GoodsCategoryDetailEntity.Cat> childAdapter = new _BaseAdapter<GoodsCategoryDetailEntity.Cat>() {
            @Override
            public View getView(LayoutInflater inflater, GoodsCategoryDetailEntity.Cat cat, int position, View convertView, ViewGroup parent) {
                // link_url is converted with String.valueOf and passed as the category id, with
                // cat_name as the label.
                return _categoryView(CategoryFragment.this, inflater, convertView, parent, String.valueOf(cat.link_url), cat.cat_name);
            }
        };
        ((GridView) view.findViewById(R.id.gv_category)).setAdapter(childAdapter);
        final _BaseAdapter<CategoryEntity> topAdapter = new _BaseAdapter<CategoryEntity>() {
            @Override
            public View getView(LayoutInflater inflater, final CategoryEntity category, final int position, View convertView, ViewGroup parent) {
                // Reuses convertView when there is one; the cast needs the layout's root to be a
                // TextView.
                TextView textView = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_category_text, parent, false));
                textView.setText(category.cat_name);
                // Only the row whose position equals sel gets the highlight color.
                textView.setTextColor(getResources().getColor(sel == position ? R.color.c_highlightht : R.color.c_33));
                // The listener is set again on every bind, so it captures the current row's
                // position and category.
                textView.setOnClickListener(v -> {
                    sel = position;
                    // Rebinding every row removes the old highlight.
                    notifyDataSetChanged();
                    childAdapter._setItemToUpdate(category.cat_list);
                });
                return textView;
            }
        };
        ((ListView) view.findViewById(R.id.lv_category)).setAdapter(topAdapter);

        categoryData = new LoadData<>(LoadData.Api.全部分类, this);
        categoryData._setOnLoadingListener(new SimpleLoadListener<List<CategoryEntity>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t) {
                topAdapter._setItemToUpdate(t.getData());
                // Guarded because get(sel) has no element to return in an empty list; sel is 0 on
                // the first load.
                if (!t.getData().isEmpty()) {
                    childAdapter._setItemToUpdate(t.getData().get(sel).cat_list);
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<CategoryEntity>> t, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        categoryData._loadData();
    }

    /**
     * 分类条目 (item_category_text), 点击打开该分类的商品列表
     */
    public static View _categoryView(final _BaseFragment fragment, LayoutInflater inflater, View convertView, ViewGroup parent, final String catId, final String catName) {
        // Reuses convertView and sets the click listener again on each bind, so a recycled view
        // opens the category it now shows.
        TextView textView = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_category_text, parent, false));
        textView.setText(catName);
        textView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_id", catId);
            // The goods list receives the id as extra_id and the name as extra_String.
            bundle.putString("extra_String", catName);
            fragment.startActivityForFragment(GoodsListContainerFragment.class, bundle);
        });
        return textView;
    }
}
