package com.lordenor.qwapp.ui.user;

/**
 * 用户中心的优惠券入口: 我的优惠券 (列表、兑换、历史优惠券)。
 */
public class CouponFragment extends UserCouponsFragment {
}
