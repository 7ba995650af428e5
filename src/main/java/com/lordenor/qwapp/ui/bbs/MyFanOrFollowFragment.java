/*
 * Shows a user's fan list or follow list in a ListView. The fragment arguments pick which list it
 * is and whose list it is, and onViewCreated sets the title from them. It then builds a row
 * adapter and hands the list to LoadData, which fills it through a ListViewHelper. Tapping a row
 * opens BBSUserCenterFragment for that row's user, passing the id under the same "extra_id" key
 * this fragment reads.
 */
package com.lordenor.qwapp.ui.bbs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.FollowFansEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.adapter.Lib_BaseAdapter;

public class MyFanOrFollowFragment extends _BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before onViewCreated, so key and userId are set by the time the title and the
        // request use them. The fragment must have an arguments Bundle, because getArguments() is
        // dereferenced without a null check.
        key = getArguments().getString("extra_String");
        userId = getArguments().getString("extra_id",null);
        return inflater.inflate(R.layout.fragment_bbs_my_fan, container, false);
    }

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.titlebar)
    TitleBarView titleBarView;
    _BaseAdapter<FollowFansEntity.Item> adapter;

    /**
     * Null when no "extra_id" was passed, which selects the 我-prefixed title instead of the
     * Ta-prefixed one; the value is handed unchanged to _refreshData.
     */
    String userId;
    /**
     * Only "fans" or "follow" sets a title; any other value leaves the title bar as it was but is
     * still sent to _refreshData.
     */
    String key;

    LoadData<FollowFansEntity> loadData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before titleBarView and mListView are touched below, since both fields are
        // null until bound.
        ButterKnife.bind(this, view);

        if("fans".equals(key)){
            if(userId!=null){
                titleBarView.setTitle("Ta的粉丝");
            }else{
                titleBarView.setTitle("我的粉丝");
            }
        }else if("follow".equals(key)){
            if(userId!=null){
                titleBarView.setTitle("Ta的关注");
            }else{
                titleBarView.setTitle("我的关注");
            }
        }

        loadData = new LoadData<>(LoadData.Api.我的关注粉丝,this);
        mListView.setAdapter(adapter = new _BaseAdapter<FollowFansEntity.Item>() {
            @Override
            public View getView(LayoutInflater inflater, final FollowFansEntity.Item user, int i, View view, ViewGroup viewGroup) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(view, viewGroup, R.layout.item_list_bbs_user);
                _displayFrescoImage(user.avatar, (SimpleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, user.other_name);
                holder.setText(R.id.tv_message, "发帖数:" + user.topic_count + "   ,   粉丝:" + user.fans_count);
                holder.setText(R.id.tv_level, user.rank_name);

                // badge by user label; label "3" also depends on community_sex
                if (TextUtils.isEmpty(user.user_label)) {
                    holder.getView(R.id.iv_level).setVisibility(View.GONE);
                } else {
                    // Visibility is reset here because a row view passed back in may have been
                    // hidden by an earlier item; the branches below can still hide it again.
                    holder.getView(R.id.iv_level).setVisibility(View.VISIBLE);
                    // Substring checks run in this order, so the first digit tested wins: "13"
                    // shows iv_level_1, "23" shows iv_level_2, and a label containing none of 1, 2
                    // or 3, such as "5", hides the badge.
                    if (user.user_label.contains("1")) {
                        ((ImageView) holder.getView(R.id.iv_level)).setImageResource(R.drawable.iv_level_1);
                    } else if (user.user_label.contains("2")) {
                        ((ImageView) holder.getView(R.id.iv_level)).setImageResource(R.drawable.iv_level_2);
                    } else if (user.user_label.contains("3")) {
                        // community_sex 1 maps to iv_level_4 and 2 maps to iv_level_3; any other
                        // value, such as 0, hides the badge.
                        if (user.community_sex == 1) {
                            ((ImageView) holder.getView(R.id.iv_level)).setImageResource(R.drawable.iv_level_4);
                        } else if (user.community_sex == 2) {
                            ((ImageView) holder.getView(R.id.iv_level)).setImageResource(R.drawable.iv_level_3);
                        } else {
                            holder.getView(R.id.iv_level).setVisibility(View.GONE);
                        }
                    } else {
                        holder.getView(R.id.iv_level).setVisibility(View.GONE);
                    }
                }

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle=new Bundle();
                        // Appending "" turns user_id into a String, stored under "extra_id", the
                        // same key this fragment reads into userId.
                        bundle.putString("extra_id",user.user_id+"");
                        startActivityForFragment(BBSUserCenterFragment.class,bundle);
                    }
                });
                return holder.rootView;
            }
        });

        // The loading listener is attached before the refresh call, so it is in place when the
        // first load starts.
        loadData._setOnLoadingListener(new ListViewHelper<>(mListView, loadData));
        // Starts the first load with the same key and userId that chose the title; a null userId
        // is passed through as it is.
        loadData._refreshData(key,userId);
    }
}
