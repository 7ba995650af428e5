package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 专题详情: the topic is the web page at link_url.
 */
public class TopicEntity implements Serializable {
    public String topic_id;
    public String link_url;
}
