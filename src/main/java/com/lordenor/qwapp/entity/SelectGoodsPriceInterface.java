package com.lordenor.qwapp.entity;

import java.util.List;

public interface SelectGoodsPriceInterface {
    List<String> getRecIds();

    double getPayTotalPrice();
}
