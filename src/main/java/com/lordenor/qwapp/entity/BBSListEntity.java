/*
 * Holds one page of posts and hands page_total and list to the library's paging through IPageData.
 */
package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.util.List;

/**
 * 一页帖子 (社区) 或话题 (日记)
 */
public class BBSListEntity implements IPageData<BBSDetailEntity> {
    public List<BBSDetailEntity> list;
    public int page_total;

    @Override
    public int getTotalPageCount() {
        return page_total;
    }

    @Override
    public List<BBSDetailEntity> getListData() {
        return list;
    }
}
