package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品图文详情: the detail images, and the goods video ("" when there is none).
 */
public class GoodsImageVideoEntity implements Serializable {
    public List<String> url_list;
    public String vedio_url;
}
