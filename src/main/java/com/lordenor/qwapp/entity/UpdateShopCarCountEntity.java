package com.lordenor.qwapp.entity;

/**
 * 改数量、删商品之后的选中状态和总价
 */
public class UpdateShopCarCountEntity extends GetCarFeeEntity {
}
