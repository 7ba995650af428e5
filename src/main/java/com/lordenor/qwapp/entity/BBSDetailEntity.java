/*
 * Holds one post as parsed from the server: the author's profile, HTML content, counters, the
 * current user's like, collect and follow flags, reward avatars, pictures and an attached goods.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子 (日记话题同样): 作者、内容、计数和当前用户的状态
 */
public class BBSDetailEntity implements Serializable {
    public String id;
    public String title;
    public String content; // html
    public String created_at; // unix 秒
    public String user_id;
    public String other_name;
    public String avatar;
    public String rank_name;
    public String user_label;
    public int community_sex;
    public int read_count;
    public int comment_count;
    public int praise_count;
    public int reward_count;
    public int is_praise; // 1 已赞
    public int is_collect; // 1 已收藏
    public int is_follow; // 1 已关注作者
    public List<String> reward_avatars;
    public List<DailyCommentsEntity.Pictures> pictures;
    /**
     * The linked goods, with both of its prices kept as strings.
     */
    public Goods goods;

    public static class Goods implements Serializable {
        public String goods_id;
        public String goods_name;
        public String goods_img;
        public String shop_price;
        public String market_price;
    }
}
