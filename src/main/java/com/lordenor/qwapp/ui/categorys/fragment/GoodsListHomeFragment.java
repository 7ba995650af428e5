package com.lordenor.qwapp.ui.categorys.fragment;

import com.lordenor.qwapp.ui.categorys.GoodsListContainerFragment;

/**
 * 商品列表页 (IAppUI.getGoodsListPage): 没有参数时商品列表显示全部分类 (分类 0) 的商品
 */
public class GoodsListHomeFragment extends GoodsListContainerFragment {
}
