/*
 * Parses the cart fee answer and exposes rec_ids and total_price unchanged through
 * SelectGoodsPriceInterface.
 */
package com.lordenor.qwapp.entity;

import java.util.List;

/**
 * 购物车选择后的费用: 选中的 rec_id, 选中商品的应付总价
 */
public class GetCarFeeEntity implements SelectGoodsPriceInterface {
    public List<String> rec_ids;
    public double total_price;

    @Override
    public List<String> getRecIds() {
        return rec_ids;
    }

    @Override
    public double getPayTotalPrice() {
        return total_price;
    }
}
