package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class DailyCommentsEntity implements Serializable {
    // [skeleton: community]

    public static class Pictures implements Serializable {
        public String small_image;
        public String image;
    }
}
