/*
 * Lists the user's community messages under three tabs. A single paged 消息中心 loader feeds the list
 * through ListViewHelper, and selecting a tab calls _refreshData with the tab's position plus one
 * as the message type. The tabs are added unselected and one is then selected explicitly, so the
 * selection listener makes the first load. Tapping a message opens the topic it refers to, when it
 * has one.
 */
package com.lordenor.qwapp.ui.bbs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSCommentsEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;

/**
 * 消息中心: 回复 (1)、赞 (2)、通知 (3) 三个标签, extra_Integer 是先打开的那个 (没有时回复);
 * 点消息打开它说的帖子
 */
public class MessageCenterFragment extends _BaseFragment {

    /**
     * Order matters: position plus one is the type sent to the server, so 回复 is 1, 赞 is 2 and 通知
     * is 3.
     */
    static final String[] TABS = {"回复", "赞", "通知"};

    LoadData<BBSCommentsEntity> loadData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        final _BaseAdapter<BBSCommentsEntity.Comment> adapter = new _BaseAdapter<BBSCommentsEntity.Comment>() {
            @Override
            public View getView(LayoutInflater inflater, BBSCommentsEntity.Comment message, int position, View view, ViewGroup parent) {
                // Reuses the user row layout: the level text shows the message time and the level
                // icon is hidden.
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(view, parent, R.layout.item_list_bbs_user);
                _displayFrescoImage(message.avatar, (SimpleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, message.other_name);
                holder.setText(R.id.tv_level, BBSHomeFragment._toTime(message.created_at));
                holder.setText(R.id.tv_message, message.content);
                holder.getView(R.id.iv_level).setVisibility(View.GONE);
                return holder.rootView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Messages with no topic_id do nothing on tap.
                if (!TextUtils.isEmpty(adapter.getItem(position).topic_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_id", adapter.getItem(position).topic_id);
                    startActivityForFragment(BBSDetailFragment.class, bundle);
                }
            }
        });
        loadData = new LoadData<>(LoadData.Api.消息中心, this);
        loadData._setOnLoadingListener(new ListViewHelper<>(listView, loadData));

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tlayout_sliding);
        for (String tab : TABS) {
            // Added with setSelected false, because TabLayout would otherwise auto-select the
            // first tab; a later select() on it would then count as a reselect and load nothing.
            tabLayout.addTab(tabLayout.newTab().setText(tab), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change reloads the list with type position + 1.
                loadData._refreshData(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A missing bundle or a missing extra both default to type 1.
        int type = getArguments() == null ? 1 : getArguments().getInt("extra_Integer", 1);
        // The type is clamped to 1..3 before it is used as an index, so 5 opens 通知 and 0 opens 回复;
        // select() fires onTabSelected, which sends the first request.
        tabLayout.getTabAt(Math.max(1, Math.min(3, type)) - 1).select();
    }
}
