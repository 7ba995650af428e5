/*
 * Holds one page of search results behind IPageData. Paging code such as ListViewHelper reads
 * page_total as the page count and goods_list as that page's rows.
 */
package com.lordenor.qwapp.entity;

import com.zhusx.core.interfaces.IPageData;

import java.util.List;

/**
 * 搜索商品的一页结果; word_pos 是关键词在商品名里的位置
 */
public class SearchGoodsEntity implements IPageData<GoodsCategoryDetailEntity.GoodsInfo> {
    public int c_total;
    public int page_total;
    public List<GoodsCategoryDetailEntity.GoodsInfo> goods_list;

    /**
     * ListViewHelper compares the current page against this value to decide whether scrolling
     * loads another page.
     */
    @Override
    public int getTotalPageCount() {
        return page_total;
    }

    @Override
    public List<GoodsCategoryDetailEntity.GoodsInfo> getListData() {
        return goods_list;
    }
}
