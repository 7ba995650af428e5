/*
 * Inherits the comment page fields unchanged and adds Pictures, a pair of small and full image
 * URLs.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 日记话题的评论一页 (条目同帖子评论), 以及评论和帖子里的图片
 */
public class DailyCommentsEntity extends BBSCommentsEntity {

    public static class Pictures implements Serializable {
        public String small_image;
        public String image;
    }
}
