/*
 * Holds one page of comments parsed from the server and exposes it through IPageData:
 * getTotalPageCount returns page_total and getListData returns list as parsed.
 */
package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.io.Serializable;
import java.util.List;

/**
 * 一页评论 (帖子评论、日记评论、消息中心的消息)
 */
public class BBSCommentsEntity implements IPageData<BBSCommentsEntity.Comment> {
    public List<Comment> list;
    public int page_total;

    public static class Comment implements Serializable {
        public String id;
        public String topic_id;
        public String user_id;
        public String avatar;
        public String other_name;
        public String content;
        public String created_at; // unix 秒
        public String user_label;
        public int community_sex;
        public int praise_count;
        public int is_praise; // 1 已赞
        public int reply_count;
        /**
         * The replies to this comment, each with its id, user, other_name, to_name and content.
         */
        public List<Reply> replies;
        /**
         * Uses the DailyCommentsEntity.Pictures type, which holds a small and a full image URL.
         */
        public List<DailyCommentsEntity.Pictures> pictures;
    }

    public static class Reply implements Serializable {
        public String id;
        public String user_id;
        public String other_name;
        public String to_name;
        public String content;
    }

    @Override
    public int getTotalPageCount() {
        return page_total;
    }

    @Override
    public List<Comment> getListData() {
        return list;
    }
}
