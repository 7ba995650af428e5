package com.lordenor.qwapp.entity;

import java.io.Serializable;

/**
 * 商品收藏 / 取消商品收藏: whether the goods is now a favourite.
 */
public class GoodsCollectEntity implements Serializable {
    public int is_collection;
    public int collection_id;
}
