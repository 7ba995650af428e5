/*
 * Lets the cart page report a new goods count to the badge on the bottom tab.
 */
package com.lordenor.qwapp.listener;

/**
 * 购物车里的商品数变了 (购物车页告诉底部标签的角标)
 */
public interface ShopCarChangeListener {
    /**
     * The count arrives as text, ready to be shown.
     */
    void numChange(String num);
}
