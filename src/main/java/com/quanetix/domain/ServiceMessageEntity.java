package com.quanetix.domain;

import java.io.Serializable;

public class ServiceMessageEntity implements Serializable {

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
