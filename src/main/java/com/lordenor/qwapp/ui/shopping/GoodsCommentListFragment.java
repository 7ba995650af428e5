/*
 * Lists a goods item's comments page by page. The adapter draws each comment row, and
 * ListViewHelper, given both the list and the single LoadData, receives that request's loading
 * events. Loading starts in onViewCreated with the goods id from extra_id, which the goods detail
 * pager puts into the arguments of each page it creates.
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.GoodsCommentEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.zhusx.core.adapter.Lib_BaseAdapter;

/**
 * 商品评价: the comments of the goods extra_id, page by page. As a page of the goods detail its
 * title bar only keeps the room of the detail's own bar.
 */
public class GoodsCommentListFragment extends _BaseFragment {

    private LoadData<GoodsCommentEntity> loadData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_goods_comment_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isActivity) {
            view.findViewById(R.id.title).setVisibility(View.INVISIBLE);
        }
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The empty view shows whenever the adapter has no rows, including before the first page
        // arrives.
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        listView.setAdapter(new _BaseAdapter<GoodsCommentEntity.Comment>() {
            @Override
            public View getView(LayoutInflater inflater, GoodsCommentEntity.Comment comment, int position, View convertView, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, parent, R.layout.item_goods_comment);
                holder.setText(R.id.tv_user_name, comment.user_name);
                // Draws comment_rank as stars, clamped to 0 through 5: a rank of 3 gives "★★★", 7
                // gives all five, and -1 gives an empty string.
                holder.setText(R.id.tv_rank, "★★★★★".substring(0, Math.max(0, Math.min(5, comment.comment_rank))));
                holder.setText(R.id.tv_time, comment.add_time);
                holder.setText(R.id.tv_content, comment.content);
                return holder.rootView;
            }
        });
        loadData = new LoadData<>(LoadData.Api.商品评论列表, this);
        loadData._setOnLoadingListener(new ListViewHelper<>(listView, loadData));
        // The arguments must not be null and should carry extra_id; _refreshData sends that id as
        // the request parameter.
        loadData._refreshData(getArguments().getString("extra_id"));
    }
}
