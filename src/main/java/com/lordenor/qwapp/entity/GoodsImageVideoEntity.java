package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsImageVideoEntity implements Serializable {
    public List<String> url_list;
    public String vedio_url;
}
