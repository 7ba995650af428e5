/*
 * Renders coupons in list rows whose look and click behaviour depend on a mode fixed at
 * construction: member center, selectable for an order, unavailable for an order, or history. In
 * every mode a row shows the price in whole yuan, the description split into two fields, and a
 * date range, and then a switch sets the views for that mode. In the selectable mode the adapter
 * remembers the chosen coupon in selCoupon, which getSelItem returns. It is set either when a
 * row's bonus_id matches the constructor's id during binding, or when a row is tapped, which also
 * finishes the hosting Activity.
 */
package com.lordenor.qwapp.adapter;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.entity.CouponsEntity;
import com.lordenor.qwapp.entity.HomeEntity;
import com.zhusx.core.adapter.Lib_BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponAdapter extends _BaseAdapter<CouponsEntity> {

    //优惠券列表（会员中心）
    public static final int TYPE_USER_CENTER = 1;

    //优惠券列表（可用选择）
    public static final int TYPE_ORDER_USE = 2;

    //优惠券列表（不可用）
    public static final int TYPE_ORDER_NO_USE = 3;

    //优惠券列表（已过期）
    public static final int TYPE_HISTORY = 4;

    /**
     * 当前选中的优惠券
     */
    private CouponsEntity selCoupon = null;

    /**
     * Limits the constructor's mode argument to the four constants above, checked by lint.
     */
    @IntDef({TYPE_USER_CENTER, TYPE_ORDER_USE, TYPE_ORDER_NO_USE, TYPE_HISTORY})
    public @interface Type {

    }

    /**
     * Defaults to TYPE_USER_CENTER, but both constructors overwrite it.
     */
    private int type = 1;
    /**
     * The bonus_id to show as already chosen. With the one-argument constructor it is null, so no
     * row starts checked.
     */
    private String id;

    public CouponAdapter(@Type int type) {
        this.type = type;
    }

    public CouponAdapter(@Type int type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Returns the coupon last matched by id during binding or last tapped in TYPE_ORDER_USE, and
     * null until then. A matching coupon only counts once its row has been bound.
     */
    public CouponsEntity getSelItem() {
        return selCoupon;
    }

    @Override
    public View getView(LayoutInflater inflater, final CouponsEntity coupon, int position, View convertView, ViewGroup viewGroup) {
        final Lib_BaseAdapter.ViewHolder holder = _getViewHolder(convertView, viewGroup, R.layout.item_shopping_able_coupon);
        // The (int) cast drops the fraction, so a type_money of 9.9 shows "¥9".
        holder.setText(com.solvotra.ha.R.id.tv_price, "¥" + (int) coupon.type_money);
        if (!TextUtils.isEmpty(coupon.bonus_description)) {
            // For "A,B,C", tv_desc gets "A", tv_message gets "B" trimmed, and C is dropped.
            // Without a comma, the whole text goes to tv_message and tv_desc is emptied.
            String[] arr = coupon.bonus_description.split(",");
            if (arr.length >= 2) {
                holder.setText(com.solvotra.ha.R.id.tv_message, arr[1].trim());
                holder.setText(R.id.tv_desc, arr[0]);
            } else {
                holder.setText(com.solvotra.ha.R.id.tv_message, coupon.bonus_description);
                holder.setText(R.id.tv_desc, "");
            }
        } else {
            // A recycled row keeps no text of the coupon it showed before.
            holder.setText(com.solvotra.ha.R.id.tv_message, "");
            holder.setText(R.id.tv_desc, "");
        }
        holder.setText(R.id.tv_date, _toDateString(coupon.start_date) + " - " + _toDateString(coupon.end_date));
        switch (type) {
            case TYPE_USER_CENTER:
                // The use button shows only when landing_type is non-zero and landing_link has
                // text. On tap, landing_type 1 and 2 pass codes 4 and 6 to
                // HomeEntity.gotoActivity.
                if (coupon.landing_type == 0 || TextUtils.isEmpty(coupon.landing_link)) {
                    holder.getView(com.solvotra.ha.R.id.tv_get_coupon).setVisibility(View.GONE);
                } else {
                    holder.setText(com.solvotra.ha.R.id.tv_get_coupon, "立即使用");
                    holder.getView(com.solvotra.ha.R.id.tv_get_coupon).setVisibility(View.VISIBLE);
                    holder.getView(com.solvotra.ha.R.id.tv_get_coupon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (coupon.landing_type) {
                                case 1:
                                    HomeEntity.gotoActivity(4, coupon.landing_link, view.getContext());
                                    break;
                                case 2:
                                    HomeEntity.gotoActivity(6, coupon.landing_link, view.getContext());
                                    break;
                            }
                        }
                    });
                }
                //是否即将过期: 0-否；1-是；
                if (coupon.is_expiring == 1) {
                    holder.getView(R.id.iv_expire).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_expire).setVisibility(View.GONE);
                }
                holder.getView(com.solvotra.ha.R.id.tv_price).setBackgroundResource(R.drawable.iv_coupon_bg);
                break;
            case TYPE_ORDER_USE:
                holder.getView(R.id.checkbox_select).setVisibility(View.VISIBLE);
                //是否即将过期: 0-否；1-是；
                if (coupon.is_expiring == 1) {
                    holder.getView(R.id.iv_expire).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_expire).setVisibility(View.GONE);
                }
                holder.getView(com.solvotra.ha.R.id.tv_price).setBackgroundResource(R.drawable.iv_coupon_bg);
                // A row whose bonus_id equals the constructor's id is checked and becomes
                // selCoupon. A null bonus_id never matches.
                if (coupon.bonus_id != null && coupon.bonus_id.equals(id)) {
                    selCoupon = coupon;
                    holder.setCheck(R.id.checkbox_select, true);
                } else {
                    holder.setCheck(R.id.checkbox_select, false);
                }
                // Tapping a free-shipping coupon only shows a toast and leaves selCoupon
                // unchanged.
                if (coupon.isBaoYouQuan) {
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(view.getContext(), "包邮券自行抵扣,无需选择", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records the tapped coupon, then finishes the Activity that hosts the
                            // list. The cast requires the row's context to be an Activity.
                            selCoupon = coupon;
                            ((Activity) view.getContext()).finish();
                        }
                    });
                }
                break;
            case TYPE_ORDER_NO_USE:
                holder.getView(com.solvotra.ha.R.id.tv_price).setBackgroundResource(R.drawable.iv_coupon_un_bg);
                // The reason panel shows only when unavailable_desc has text. The checkbox is
                // forced off, and no click listener is set in this mode.
                if (TextUtils.isEmpty(coupon.unavailable_desc)) {
                    holder.getView(R.id.layout_unavailable).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.layout_unavailable).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_unavailable_desc, coupon.unavailable_desc);
                }
                holder.setCheck(R.id.checkbox_select, false);
                break;
            case TYPE_HISTORY:
                holder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                // No order_id, or one that parses to zero or less, shows the expired stamp, and a
                // positive id shows the used stamp. isEmpty is checked first, so parseLong runs
                // only on text.
                if (TextUtils.isEmpty(coupon.order_id) || Long.parseLong(coupon.order_id) <= 0) {
                    ((ImageView) holder.getView(R.id.iv_status)).setImageResource(R.drawable.iv_expire_ed);
                } else {
                    ((ImageView) holder.getView(R.id.iv_status)).setImageResource(R.drawable.iv_expire_use);
                }
                holder.getView(com.solvotra.ha.R.id.tv_price).setBackgroundResource(R.drawable.iv_coupon_un_bg);
                break;
        }
        return holder.rootView;
    }

    /**
     * Appending "000" turns epoch seconds into milliseconds; for example, "86400" becomes 86400000
     * ms. The result is formatted as yyyy.MM.dd in the device's default time zone.
     */
    public String _toDateString(String date) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(date + "000")));
    }
}
