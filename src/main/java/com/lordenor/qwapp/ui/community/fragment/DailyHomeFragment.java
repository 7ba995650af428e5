/*
 * Shows diary topics as tabs: a ViewPager whose pages are ListViews, one per entry in TOP_TITLES,
 * with a TabLayout taking its labels from the page titles. Each page builds its own adapter and
 * loader when the pager creates it, and sends the page index to the list request. Tapping a topic
 * opens DailyDetailFragment with the topic id. A card above the tabs shows a WeChat number from
 * preferences; tapping it copies the number, and the close icon hides the card. The view fields
 * and TOP_TITLES are read but not set in this file, so they must be filled before onViewCreated
 * runs.
 */
package com.lordenor.qwapp.ui.community.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.BBSDetailEntity;
import com.lordenor.qwapp.entity.BBSListEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.network.ListViewHelper;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseAdapter;

/**
 * 日记 (社区) 标签页: 每个分类 (TOP_TITLES, 第一个是全部) 一页话题列表, 点话题看详情;
 * 上面是客服微信卡片 (点击复制微信号, 可关闭)
 */
public class DailyHomeFragment extends _BaseFragment {

    ViewPager dailyPager;
    TabLayout topTitleTabLayout;
    RelativeLayout weiChatLayout;
    TextView weixinTv;
    TextView weixinTitleTv;
    /**
     * Its length is the page count and entry i is tab i's title; index i is also the value sent to
     * the list request, so entry order decides which topics each tab shows.
     */
    String[] TOP_TITLES;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_daily_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null default plus isEmpty hides the card both when the key is absent and when it is
        // stored empty.
        String wxNumber = PreferenceManager.getString(PreferenceManager.PreKey.s微信小号, null);
        if (TextUtils.isEmpty(wxNumber)) {
            weiChatLayout.setVisibility(View.GONE);
        } else {
            // The display name falls back to an empty string rather than the layout text.
            weixinTitleTv.setText(PreferenceManager.getString(PreferenceManager.PreKey.s微信中文名, ""));
            weixinTv.setText("微信号: " + wxNumber);
        }
        dailyPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null TOP_TITLES throws here once the pager asks for its count.
                return TOP_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TOP_TITLES[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page key is the ListView itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Every call builds a fresh list and starts a new request, so a page the pager
                // dropped reloads from its first page when it is shown again.
                ListView listView = _createPage(position);
                container.addView(listView);
                return listView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the view is detached; its loader and adapter go with it.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the tabs are built from getPageTitle.
        topTitleTabLayout.setupWithViewPager(dailyPager);
    }

    /**
     * 分类 position 的话题列表 (分页)
     */
    ListView _createPage(int position) {
        ListView listView = new ListView(getActivity());
        // Declared final so the click listener can map a position back to its topic.
        final _BaseAdapter<BBSDetailEntity> adapter = new _BaseAdapter<BBSDetailEntity>() {
            @Override
            public View getView(LayoutInflater inflater, BBSDetailEntity topic, int position, View view, ViewGroup parent) {
                Lib_BaseAdapter.ViewHolder holder = _getViewHolder(view, parent, R.layout.item_list_bbs_user);
                // The small_image thumbnail of the first picture is used; a topic with no pictures
                // passes null.
                _displayFrescoImage(topic.pictures == null || topic.pictures.isEmpty() ? null : topic.pictures.get(0).small_image,
                        (SimpleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, topic.title);
                holder.setText(R.id.tv_message, topic.content);
                // For example, a comment_count of 12 shows "12人参与".
                holder.setText(R.id.tv_level, topic.comment_count + "人参与");
                holder.getView(R.id.iv_level).setVisibility(View.GONE);
                return holder.rootView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The topic id goes under the key DailyDetailFragment reads.
                bundle.putString("extra_id", adapter.getItem(position).id);
                startActivityForFragment(DailyDetailFragment.class, bundle);
            }
        });
        LoadData<BBSListEntity> loadData = new LoadData<>(LoadData.Api.日记列表, this);
        // The empty anonymous subclass adds no behavior to ListViewHelper.
        loadData._setOnLoadingListener(new ListViewHelper<BBSListEntity>(listView, loadData) {
        });
        // The page position is the request argument, so tab 0 asks for category 0.
        loadData._refreshData(position);
        return listView;
    }

    /**
     * Not an override; it runs only if the layout or a binder routes these clicks here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_weinxin:
                // Re-read at click time with an empty default; the card is visible only when a
                // number was stored.
                String wxNumber = PreferenceManager.getString(PreferenceManager.PreKey.s微信小号, "");
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("wx_number", wxNumber));
                _showToastForBig(CustomToast.ToastStyle.Success, "微信号已复制");
                break;
            case R.id.iv_close:
                // Hides the card for this view only; nothing is saved, so it shows again the next
                // time the view is created.
                weiChatLayout.setVisibility(View.GONE);
                break;
        }
    }
}
