package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.io.Serializable;
import java.util.List;

public class FollowFansEntity implements Serializable, IPageData<FollowFansEntity.Item> {
    // [skeleton: community]

    @Override
    public int getTotalPageCount() {
        return 0;
    }

    @Override
    public List<Item> getListData() {
        return null;
    }

    public static class Item implements Serializable {
        public String user_id;
        public String avatar;
        public String other_name;
        public String topic_count;
        public String fans_count;
        public String rank_name;
        public String user_label;
        public int community_sex;
    }
}
