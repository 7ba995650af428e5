package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class TopicEntity implements Serializable {
    public String link_url;
}
