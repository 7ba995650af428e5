package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

public class BBSCommentsEntity implements Serializable {
    // [skeleton: community]

    public static class Comment implements Serializable {
        public String id;
        public String user_id;
        public String avatar;
        public String other_name;
        public String content;
        public String created_at;
        public String user_label;
        public int community_sex;
        public int is_praise;
        public int praise_count;
        public List<DailyCommentsEntity.Pictures> pictures;
    }

    public static class Reply implements Serializable {
        public String user_id;
    }
}
