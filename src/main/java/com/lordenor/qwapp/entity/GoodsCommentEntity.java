package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class GoodsCommentEntity implements Serializable {
    // [skeleton: goods]

    public static class Comment implements Serializable {
    }
}
