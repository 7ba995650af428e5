/*
 * Builds the community home: a ListView fed page by page by LoadData through ListViewHelper, whose
 * rows open the post detail by id, and two header actions routed by login state and community sex.
 * The static helpers need no instance: _topicAdapter draws a post row for any _BaseFragment,
 * _toTime formats a seconds timestamp, and _showLevel picks the level badge from a label string.
 */
package com.lordenor.qwapp.ui.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSDetailEntity;
import com.lordenor.qwapp.entity.BBSListEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.bbs.detail.view.BBSDetailFragment;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 社区首页: 帖子列表 (分页), 点帖子看详情; 消息中心和我的社区主页 (没选社区性别时先选)
 */
public class BBSHomeFragment extends _BaseFragment implements View.OnClickListener {

    ListView listView;
    LoadData<BBSListEntity> loadData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bbs_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        view.findViewById(R.id.tv_mine).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.listView);
        final _BaseAdapter<BBSDetailEntity> adapter = _topicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked row's post id goes under extra_id in the bundle given to the detail
                // fragment.
                bundle.putString("extra_id", adapter.getItem(position).id);
                startActivityForFragment(BBSDetailFragment.class, bundle);
            }
        });
        loadData = new LoadData<>(LoadData.Api.社区帖子列表, this);
        // The listener is set before _refreshData, so the first answer already goes to
        // ListViewHelper.
        loadData._setOnLoadingListener(new ListViewHelper<>(listView, loadData));
        loadData._refreshData();
    }

    @Override
    public void onClick(View v) {
        // Login is checked first, so a logged-out user goes to login from either action; the
        // message center needs no community sex, and the mine action goes to the sex choice while
        // community_sex is 0, meaning not yet chosen.
        if (!_isUserLogin()) {
            startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
        } else if (v.getId() == R.id.tv_message) {
            startActivityForFragment(MessageCenterFragment.class, null);
        } else if (UserManager.getInstance().getUserInfo().info.community_sex == 0) {
            startActivityForFragment(BBSChooseSexFragment.class, null);
        } else {
            startActivityForFragment(BBSUserCenterFragment.class, null);
        }
    }

    /**
     * 帖子列表的条目: 作者头像、标题、作者和计数
     */
    static _BaseAdapter<BBSDetailEntity> _topicAdapter(final _BaseFragment fragment) {
        return new _BaseAdapter<BBSDetailEntity>() {
            @Override
            public View getView(LayoutInflater inflater, BBSDetailEntity topic, int position, View view, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(view, parent, R.layout.item_list_bbs_user);
                fragment._displayFrescoImage(topic.avatar, (SimpleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, topic.title);
                holder.setText(R.id.tv_level, topic.other_name);
                // Three counts on one line with three spaces between them, for example "阅读 12   评论
                // 3   赞 5".
                holder.setText(R.id.tv_message, "阅读 " + topic.read_count + "   评论 " + topic.comment_count + "   赞 " + topic.praise_count);
                // The row layout has a level badge, but post rows always hide it.
                holder.getView(R.id.iv_level).setVisibility(View.GONE);
                return holder.rootView;
            }
        };
    }

    /**
     * unix 秒 → "yyyy-MM-dd HH:mm"
     */
    public static String _toTime(String created_at) {
        try {
            // Seconds are multiplied by 1000 for Date's milliseconds, and the text uses the
            // device's default time zone, since Locale.CHINA sets only the locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(created_at) * 1000));
        } catch (Exception e) {
            // A null or non-numeric string makes parseLong throw, which gives an empty string
            // instead.
            return "";
        }
    }

    /**
     * 社区等级标识: user_label 里先出现的 1/2/3 决定, 3 再按社区性别 (1 男 / 2 女) 区分, 其它不显示
     */
    public static void _showLevel(ImageView levelIv, String userLabel, int communitySex) {
        // 0 stands for no badge and hides the view.
        int res = 0;
        if (!TextUtils.isEmpty(userLabel)) {
            // contains tests characters, so the checks go in order: "13" gives level 1, "23" gives
            // level 2, and "3" with community sex 0 shows no badge.
            if (userLabel.contains("1")) {
                res = R.drawable.iv_level_1;
            } else if (userLabel.contains("2")) {
                res = R.drawable.iv_level_2;
            } else if (userLabel.contains("3") && communitySex == 1) {
                // Label 3 with sex 1 uses iv_level_4, and with sex 2 uses iv_level_3.
                res = R.drawable.iv_level_4;
            } else if (userLabel.contains("3") && communitySex == 2) {
                res = R.drawable.iv_level_3;
            }
        }
        levelIv.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
        if (res != 0) {
            levelIv.setImageResource(res);
        }
    }
}
