package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

public class BBSDetailEntity implements Serializable {
    // [skeleton: community]
    public String id;
    public String title;
    public List<DailyCommentsEntity.Pictures> pictures;
}
