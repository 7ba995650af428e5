/*
 * Connects a LoadData to a ListView for paged loading. The caller passes the same object to
 * LoadData._setOnLoadingListener, and the constructor makes it the list's scroll listener. Each
 * answer updates totalPage and the adapter rows. Scroll events then call _loadNextPage while the
 * loader is idle and pages remain. The current page number lives in LoadData and the page count
 * lives here, so both must come from the same loader.
 */
package com.lordenor.qwapp.network;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.interfaces.IPageData;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.network.OnHttpLoadingListener;

import java.util.List;

/**
 * A LoadData listener that fills the list's adapter (a Lib_BaseAdapter, e.g. _BaseAdapter) from
 * paged answers (IPageData): the first page replaces the rows, later pages add to them, and
 * scrolling to the last row loads the next page while there is one.
 */
public class ListViewHelper<T> implements OnHttpLoadingListener<LoadData.Api, HttpResult<T>, Object>, AbsListView.OnScrollListener {

    private final ListView listView;
    private final LoadData<T> loadData;
    /**
     * Page count from the latest answer. It stays 0 until the first answer arrives, which keeps
     * onScroll from asking for a next page before that.
     */
    private int totalPage;

    /**
     * This replaces any OnScrollListener set on the list before.
     */
    public ListViewHelper(ListView listView, LoadData<T> loadData) {
        this.listView = listView;
        this.loadData = loadData;
        listView.setOnScrollListener(this);
    }

    @Override
    public void onLoadStart(LoadData.Api api, HttpRequest<Object> request) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result) {
        // The answer data must implement IPageData, as SearchGoodsEntity does. Data of any other
        // type makes this cast fail.
        IPageData<Object> page = (IPageData<Object>) result.getData();
        Lib_BaseAdapter<Object> adapter = adapter();
        // With no data, or no Lib_BaseAdapter on the list, the answer is dropped and totalPage
        // keeps its old value.
        if (page == null || adapter == null) {
            return;
        }
        totalPage = page.getTotalPageCount();
        List<Object> rows = page.getListData();
        // _loadData leaves page at 0 and _refreshData sets it to 1, so either one replaces all
        // rows. For example, a refresh returns page 1 of 3 and shows 20 rows; scrolling loads page
        // 2, whose rows are appended to make 40.
        if (loadData._getPage() <= 1) {
            adapter._setItemToUpdate(rows);
        } else if (rows != null) {
            adapter._getListsData().addAll(rows);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result, boolean isApiError, String errorMessage) {
        // Errors only show a toast with the message. The rows already shown stay.
        Toast.makeText(listView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 rows, first visible row 12 and 8 rows visible, 12 + 8 reaches 20 and
        // the last row is on screen. _isLoading stops repeated scroll events from sending the same
        // page twice. The page check stops at the last page, e.g. page 3 of 3.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !loadData._isLoading() && loadData._getPage() < totalPage) {
            loadData._loadNextPage();
        }
    }

    /**
     * Lists with header or footer views wrap their adapter in HeaderViewListAdapter, so it is
     * unwrapped first. Any other adapter type gives null.
     */
    @SuppressWarnings("unchecked")
    private Lib_BaseAdapter<Object> adapter() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof Lib_BaseAdapter ? (Lib_BaseAdapter<Object>) adapter : null;
    }
}
