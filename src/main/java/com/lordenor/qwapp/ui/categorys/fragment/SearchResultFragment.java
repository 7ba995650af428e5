/*
 * Shows search results for the keyword in the extra_String argument. A ListViewHelper listener
 * takes the loader's results into the list. Each row is bound through
 * GoodsListContainerFragment._showGoods with a spanned name in which the matched ranges are
 * colored.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.entity.SearchGoodsEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 搜索结果: extra_String 关键词; 商品名里的关键词标红, 滑到底加载下一页
 */
public class SearchResultFragment extends _BaseFragment {

    LoadData<SearchGoodsEntity> searchData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be started with an argument bundle, because getArguments() is used
        // without a null check.
        String keyword = getArguments().getString("extra_String");
        ((TitleBarView) view.findViewById(R.id.title_bar)).setTitle(keyword);
        final ListView listView = (ListView) view.findViewById(R.id.lv_goods);
        final View emptyView = view.findViewById(R.id.tv_empty);
        listView.setAdapter(new _BaseAdapter<GoodsCategoryDetailEntity.GoodsInfo>() {
            @Override
            public View getView(LayoutInflater inflater, GoodsCategoryDetailEntity.GoodsInfo goods, int position, View convertView, ViewGroup parent) {
                View itemView = convertView != null ? convertView : inflater.inflate(R.layout.item_category_goods, parent, false);
                SpannableString name = new SpannableString(goods.goods_name);
                // Rows without match positions keep a plain name.
                if (goods.word_pos != null) {
                    for (GoodsCategoryDetailEntity.Pos pos : goods.word_pos) {
                        // Each range runs from start (inclusive) to end (exclusive) within
                        // goods_name, and setSpan throws if a range falls outside the name.
                        // Example: the name "apple pie" with start 0 and end 5 colors "apple".
                        name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_highlightht)), pos.start, pos.end, 0);
                    }
                }
                GoodsListContainerFragment._showGoods(SearchResultFragment.this, itemView, goods, name);
                return itemView;
            }
        });
        searchData = new LoadData<>(LoadData.Api.搜索商品, this);
        searchData._setOnLoadingListener(new ListViewHelper<SearchGoodsEntity>(listView, searchData) {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<SearchGoodsEntity> result) {
                // The helper's own handling runs first, then the empty view is attached.
                super.onLoadComplete(api, request, result);
                // The empty view is attached only after a result arrives, so the empty label does
                // not show while the first load is still pending.
                listView.setEmptyView(emptyView);
            }
        });
        // Starts the search with the keyword as its parameter.
        searchData._refreshData(keyword);
    }
}
