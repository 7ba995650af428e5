/*
 * Holds one page of a goods' comments. IPageData reads the page from comment_list, not list as in
 * the other page entities, and the page count from page_total.
 */
package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论列表: one page of a goods' comments.
 */
public class GoodsCommentEntity implements Serializable, IPageData<GoodsCommentEntity.Comment> {
    public List<Comment> comment_list;
    public int page_total;

    @Override
    public int getTotalPageCount() {
        return page_total;
    }

    @Override
    public List<Comment> getListData() {
        return comment_list;
    }

    public static class Comment implements Serializable {
        public String comment_id;
        public String user_name;
        public String avatar;
        public String content;
        public int comment_rank;
        public String add_time;
    }
}
