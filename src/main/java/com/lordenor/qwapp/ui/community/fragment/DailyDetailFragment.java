/*
 * Shows one diary topic, keyed by the "extra_id" argument. One detail request fills a header above
 * the list with the title, read count, content, comment count and first picture, and also sets the
 * title bar. A second loader pages the topic's comments into the list below through
 * ListViewHelper. Both requests use the same id, and the detail listener writes into the header
 * inflated earlier in onViewCreated.
 */
package com.lordenor.qwapp.ui.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSCommentsEntity;
import com.lordenor.qwapp.entity.BBSDetailEntity;
import com.lordenor.qwapp.entity.DailyCommentsEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.bbs.BBSHomeFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.adapter.Lib_BaseAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 日记话题详情 (extra_id 话题 id): 标题、阅读数、图片、内容, 下面是大家的评论 (分页)
 */
public class DailyDetailFragment extends _BaseFragment {

    /**
     * Comment loader; the ListViewHelper attached to it in onViewCreated fills the list.
     */
    LoadData<DailyCommentsEntity> commentsData;

    @Override
    public int getLayoutResId() {
        // Reuses a layout from another screen; only its titlebar and listView ids are looked up
        // here.
        return R.layout.fragment_bbs_my_fan;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required: with no Bundle this throws, and with no key both loads get a
        // null id.
        String id = getArguments().getString("extra_id");
        final TitleBarView titleBarView = (TitleBarView) view.findViewById(R.id.titlebar);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Inflated against the list so the list's layout params apply, but not attached, because
        // addHeaderView adds it.
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_daily_detail, listView, false);
        // The header is not selectable, and it is added before setAdapter because older Android
        // versions require that order.
        listView.addHeaderView(header, null, false);
        // The adapter is created with no data; rows come from the comment pages loaded at the end
        // of this method.
        listView.setAdapter(new _BaseAdapter<BBSCommentsEntity.Comment>() {
            @Override
            public View getView(LayoutInflater inflater, BBSCommentsEntity.Comment comment, int position, View view, ViewGroup parent) {
                // Shares the user-row layout; its level text view is reused for the comment time
                // and the level icon is hidden.
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(view, parent, R.layout.item_list_bbs_user);
                _displayFrescoImage(comment.avatar, (SimpleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, comment.other_name);
                holder.setText(R.id.tv_level, BBSHomeFragment._toTime(comment.created_at));
                holder.setText(R.id.tv_message, comment.content);
                holder.getView(R.id.iv_level).setVisibility(View.GONE);
                return holder.rootView;
            }
        });

        // The detail is loaded once, with no paging.
        LoadData<BBSDetailEntity> detailData = new LoadData<>(LoadData.Api.日记详情, this);
        detailData._setOnLoadingListener(new SimpleLoadListener<BBSDetailEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSDetailEntity> result) {
                // Assumes a successful result carries data; a null body would throw on the next
                // line.
                BBSDetailEntity data = result.getData();
                titleBarView.setTitle(data.title);
                ((TextView) header.findViewById(R.id.tv_title)).setText(data.title);
                ((TextView) header.findViewById(R.id.tv_read_count)).setText("阅读 " + data.read_count);
                ((TextView) header.findViewById(R.id.tv_content)).setText(data.content);
                ((TextView) header.findViewById(R.id.tv_comment_count)).setText("评论 " + data.comment_count);
                SimpleImageView imageView = (SimpleImageView) header.findViewById(R.id.iv_image);
                // Shows the image only when at least one picture exists, so the get(0) below is
                // reached only for a non-empty list.
                imageView.setVisibility(data.pictures == null || data.pictures.isEmpty() ? View.GONE : View.VISIBLE);
                if (imageView.getVisibility() == View.VISIBLE) {
                    _displayFrescoImage(data.pictures.get(0).image, imageView);
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<BBSDetailEntity> result, boolean isApiError, String errorMessage) {
                // On failure only a toast is shown and the header keeps the layout's placeholder
                // text.
                _showToast(errorMessage);
            }
        });
        detailData._loadData(id);

        // A refresh loads the first page of comments; ListViewHelper, given both the list and this
        // loader, handles the rest.
        commentsData = new LoadData<>(LoadData.Api.日记评论列表, this);
        commentsData._setOnLoadingListener(new ListViewHelper<>(listView, commentsData));
        commentsData._refreshData(id);
    }
}
