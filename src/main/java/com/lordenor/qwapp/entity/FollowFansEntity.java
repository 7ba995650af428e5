/*
 * Holds one page of community users for IPageData paging; each Item carries profile fields,
 * counters and the is_follow flag.
 */
package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.io.Serializable;
import java.util.List;

/**
 * 社区用户的一页 (关注/粉丝列表); Item 也是社区用户中心的资料
 */
public class FollowFansEntity implements IPageData<FollowFansEntity.Item> {
    public List<Item> list;
    public int page_total;

    public static class Item implements Serializable {
        public String user_id;
        public String avatar;
        public String other_name;
        public String rank_name;
        public String user_label;
        public int community_sex;
        public int topic_count;
        public int fans_count;
        public int follow_count;
        public int is_follow; // 1 已关注
    }

    @Override
    public int getTotalPageCount() {
        return page_total;
    }

    @Override
    public List<Item> getListData() {
        return list;
    }
}
