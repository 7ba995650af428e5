/*
 * Runs the search entry page: a text box, a grid of hot keywords and a list of recent searches.
 * Every search, whether typed or tapped, goes through _search, which checks the keyword, updates
 * the history stored as a JSON string array in preferences, and opens the results. The history
 * adapter must exist before _search runs, because _search refreshes it. The first hot keyword is
 * also saved to preferences when the keyword load completes.
 */
package com.lordenor.qwapp.ui.categorys.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索首页: 输入关键词搜索, 热门搜索 (第一个存为 hot_search_key, 首页搜索框显示它), 搜索记录 (search_keys, 最近 10 条)
 */
public class SearchHomeFragment extends _BaseFragment {

    LoadData<List<String>> hotKeyData;
    /**
     * Kept as a field because _search refreshes it after each search.
     */
    private _BaseAdapter<String> historyAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText searchEt = (EditText) view.findViewById(R.id.et_search);
        // Typed text is trimmed, so input made only of spaces counts as empty and is refused.
        view.findViewById(R.id.tv_search_submit).setOnClickListener(v -> _search(searchEt.getText().toString().trim()));

        final _BaseAdapter<String> hotAdapter = _keyAdapter();
        ((GridView) view.findViewById(R.id.gv_hot_keys)).setAdapter(hotAdapter);
        historyAdapter = _keyAdapter();
        ((ListView) view.findViewById(R.id.lv_history)).setAdapter(historyAdapter);
        // Shows the saved history right away, before any network load.
        historyAdapter._setItemToUpdate(_getHistory());
        view.findViewById(R.id.tv_clear).setOnClickListener(v -> {
            // Stores an empty string, which _getHistory reads back as an empty list.
            PreferenceManager.putString(PreferenceManager.PreKey.s搜索记录, "");
            historyAdapter._clearItemToUpdate();
        });

        hotKeyData = new LoadData<>(LoadData.Api.热搜关键词, this);
        hotKeyData._setOnLoadingListener(new SimpleLoadListener<List<String>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<String>> t) {
                hotAdapter._setItemToUpdate(t.getData());
                // The first keyword is saved only when the list is non-empty; otherwise the
                // previous saved value is kept.
                if (t.getData() != null && !t.getData().isEmpty()) {
                    PreferenceManager.putString(PreferenceManager.PreKey.s热搜关键词, t.getData().get(0));
                }
            }
        });
        hotKeyData._loadData();
    }

    /**
     * 关键词条目, 点击就搜索它
     */
    private _BaseAdapter<String> _keyAdapter() {
        // Used for both the hot grid and the history list, so tapping either one searches the
        // tapped key.
        return new _BaseAdapter<String>() {
            @Override
            public View getView(LayoutInflater inflater, final String key, int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_category_text, parent, false));
                textView.setText(key);
                textView.setOnClickListener(v -> _search(key));
                return textView;
            }
        };
    }

    private List<String> _getHistory() {
        String keys = PreferenceManager.getString(PreferenceManager.PreKey.s搜索记录, "");
        // An empty or missing preference gives a new empty list; otherwise the stored JSON array
        // is parsed into strings.
        return TextUtils.isEmpty(keys) ? new ArrayList<String>() : JSON.parseArray(keys, String.class);
    }

    /**
     * 空关键词不搜索; 关键词记入搜索记录 (放最前, 不重复), 打开搜索结果
     */
    private void _search(String key) {
        if (TextUtils.isEmpty(key)) {
            _showToast("请输入搜索关键词");
            return;
        }
        List<String> history = _getHistory();
        // Example: history [a, b, c] and a search for b gives [b, a, c]. A new key on a full list
        // of 10 makes 11 entries, and the loop drops the oldest.
        history.remove(key);
        history.add(0, key);
        while (history.size() > 10) {
            history.remove(history.size() - 1);
        }
        // The trimmed history is saved before the UI update and the navigation, so the results
        // screen opens with the history already stored.
        PreferenceManager.putString(PreferenceManager.PreKey.s搜索记录, JSON.toJSONString(history));
        historyAdapter._setItemToUpdate(history);
        Bundle bundle = new Bundle();
        bundle.putString("extra_String", key);
        startActivityForFragment(SearchResultFragment.class, bundle);
    }
}
