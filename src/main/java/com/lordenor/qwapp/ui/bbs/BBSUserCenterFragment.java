/*
 * Shows a community user's profile page and that user's topics. onViewCreated reads the optional
 * extra_id user id, wires the follow button and the two counters, and sends one 社区用户中心 request
 * through load. Its reply is stored in user, which then starts the topic list refresh (keyed by
 * the returned user_id) and the first showUser render. The follow button reuses load with the 关注用户
 * API and patches the cached user in place instead of fetching it again. Every click waits until
 * user is set, so taps before the profile arrives are ignored.
 */
package com.lordenor.qwapp.ui.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSDetailEntity;
import com.lordenor.qwapp.entity.BBSListEntity;
import com.lordenor.qwapp.entity.FollowFansEntity;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.TitleBarView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

/**
 * 社区用户主页 (extra_id 用户 id, 没有时是自己): 头像、名字、等级, 帖子/关注/粉丝数 (点开关注、粉丝列表),
 * 关注 Ta, 和 Ta 的帖子
 */
public class BBSUserCenterFragment extends _BaseFragment implements View.OnClickListener {

    /**
     * Profile owner's id from the arguments; null means the viewer's own page, which decides the
     * title text and whether the follow button shows.
     */
    String userId;
    /**
     * Profile from the 社区用户中心 reply; null until that reply arrives, and onClick does nothing while
     * it is null.
     */
    FollowFansEntity.Item user;
    View rootView;
    TextView followTv;
    ListView listView;
    /**
     * Topic loader; it is refreshed only after the profile loads, with the server's user_id rather
     * than userId, so it also gets an id when userId is null.
     */
    LoadData<BBSListEntity> topicsData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bbs_user_center;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // getArguments() may be null when the page opens without a bundle; that case is treated
        // the same as a missing id, the viewer's own page.
        userId = getArguments() == null ? null : getArguments().getString("extra_id");
        followTv = (TextView) view.findViewById(R.id.tv_follow);
        // Hidden until showUser knows whether this is another user's page.
        followTv.setVisibility(View.GONE);
        followTv.setOnClickListener(this);
        view.findViewById(R.id.tv_follow_count).setOnClickListener(this);
        view.findViewById(R.id.tv_fans_count).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.listView);
        // Reuses the topic row adapter built by BBSHomeFragment, so rows here look like the home
        // list.
        final _BaseAdapter<BBSDetailEntity> adapter = BBSHomeFragment._topicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the topic detail for the id of the tapped row.
                bundle.putString("extra_id", adapter.getItem(position).id);
                startActivityForFragment(BBSDetailFragment.class, bundle);
            }
        });
        topicsData = new LoadData<>(LoadData.Api.社区帖子列表, this);
        // The helper is registered as topicsData's loading listener together with listView, so
        // replies to the later _refreshData call go to it.
        topicsData._setOnLoadingListener(new ListViewHelper<>(listView, topicsData));
        // Only the profile request starts here; its completion handler starts the topic load.
        load(LoadData.Api.社区用户中心, userId);
    }

    /**
     * 用户资料, 或关注/取消关注 (答复新的关注状态)
     */
    void load(LoadData.Api api, Object... params) {
        // A new LoadData for each call, so a follow request and the profile request each have
        // their own listener.
        LoadData<FollowFansEntity.Item> loadData = new LoadData<>(api, this);
        loadData._setOnLoadingListener(new SimpleLoadListener<FollowFansEntity.Item>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<FollowFansEntity.Item> result) {
                if (api == LoadData.Api.关注用户) {
                    // The fan count is adjusted locally from the new state: following adds one and
                    // unfollowing subtracts one, so 12 fans becomes 13 after following. It needs
                    // user to be loaded already, which onClick guarantees.
                    user.fans_count += result.getData().is_follow == 1 ? 1 : -1;
                    user.is_follow = result.getData().is_follow;
                    _showToast(result.getMessage());
                } else {
                    // Any other API replaces the whole profile and refreshes the topic list for
                    // that user's id.
                    user = result.getData();
                    topicsData._refreshData(user.user_id);
                }
                // Both branches end by rendering again from user.
                showUser();
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<FollowFansEntity.Item> result, boolean isApiError, String errorMessage) {
                _showToast(errorMessage);
            }
        });
        loadData._loadData(params);
    }

    /**
     * Renders every profile field from user, so it must only run after user is set.
     */
    void showUser() {
        ((TitleBarView) rootView.findViewById(R.id.titlebar)).setTitle(userId == null ? "我的社区" : user.other_name);
        _displayFrescoImage(user.avatar, (SimpleImageView) rootView.findViewById(R.id.iv_image));
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(user.other_name);
        ((TextView) rootView.findViewById(R.id.tv_level)).setText(user.rank_name);
        BBSHomeFragment._showLevel((ImageView) rootView.findViewById(R.id.iv_level), user.user_label, user.community_sex);
        ((TextView) rootView.findViewById(R.id.tv_topic_count)).setText("帖子 " + user.topic_count);
        ((TextView) rootView.findViewById(R.id.tv_follow_count)).setText("关注 " + user.follow_count);
        ((TextView) rootView.findViewById(R.id.tv_fans_count)).setText("粉丝 " + user.fans_count);
        // The follow button appears only when a userId was passed.
        followTv.setVisibility(userId == null ? View.GONE : View.VISIBLE);
        // An is_follow of 1 means followed; any other value is shown as not followed.
        followTv.setSelected(user.is_follow == 1);
        followTv.setText(user.is_follow == 1 ? "已关注" : "+关注");
    }

    @Override
    public void onClick(View v) {
        // Both branches below read user, so taps are dropped until the profile has loaded.
        if (user == null) {
            return;
        }
        if (v.getId() == R.id.tv_follow) {
            // Following needs a login; otherwise the login page from AppUIManage opens and no
            // request is sent.
            if (_isUserLogin()) {
                load(LoadData.Api.关注用户, user.user_id);
            } else {
                startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
            }
        } else {
            Bundle bundle = new Bundle();
            // Any click other than follow comes from one of the two counters: the fans counter
            // sends "fans", the follow counter "follow".
            bundle.putString("extra_String", v.getId() == R.id.tv_fans_count ? "fans" : "follow");
            // userId is passed as is, so on the viewer's own page the list page receives null.
            bundle.putString("extra_id", userId);
            startActivityForFragment(MyFanOrFollowFragment.class, bundle);
        }
    }
}
