/*
 * Card payload parsed from a message attribute: a title and image, plus at most one of three
 * targets that getInfo chooses between.
 */
package com.quanetix.domain;

import java.io.Serializable;

/**
 * 客服发来的卡片消息 (消息扩展属性 "service_msg"): 一个商品、专题或日报, 点击打开它
 */
public class ServiceMessageEntity implements Serializable {
    public static final String MSG_ATTR = "service_msg";

    public String title;
    public String img_url;
    public GoodInfo goods_info;
    public TopicInfo topic_info;
    public DailyInfo daily_info;

    /** 卡片指向的内容: GoodInfo, TopicInfo 或 DailyInfo */
    public Object getInfo() {
        // Goods wins over topic and topic over daily; if all three are null the result is null.
        if (goods_info != null) return goods_info;
        if (topic_info != null) return topic_info;
        return daily_info;
    }

    public static class GoodInfo implements Serializable {
        public String goods_id;
    }

    public static class TopicInfo implements Serializable {
        public String topic_id;
    }

    public static class DailyInfo implements Serializable {
        public String daily_id;
    }
}
