package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateShopCarCountEntity implements Serializable, SelectGoodsPriceInterface {
    // [skeleton: cart]

    @Override
    public List<String> getRecIds() {
        return new ArrayList<>();
    }

    @Override
    public double getPayTotalPrice() {
        return 0;
    }
}
