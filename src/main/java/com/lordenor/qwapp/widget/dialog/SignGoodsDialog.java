/*
 * A plain Dialog built with the given context's default theme, with nothing added.
 */
package com.lordenor.qwapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 签到奖励商品的弹窗: 用户中心在签到商品页返回成功 (572) 时关闭它。
 */
public class SignGoodsDialog extends Dialog {

    public SignGoodsDialog(Context context) {
        super(context);
    }
}
