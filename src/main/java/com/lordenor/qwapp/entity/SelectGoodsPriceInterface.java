package com.lordenor.qwapp.entity;

import java.util.List;

/**
 * 购物车的选中状态: 服务器算好的选中 rec_id 和应付总价
 */
public interface SelectGoodsPriceInterface {
    List<String> getRecIds();

    double getPayTotalPrice();
}
