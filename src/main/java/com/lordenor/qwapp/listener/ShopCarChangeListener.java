package com.lordenor.qwapp.listener;

public interface ShopCarChangeListener {
    void numChange(String num);
}
