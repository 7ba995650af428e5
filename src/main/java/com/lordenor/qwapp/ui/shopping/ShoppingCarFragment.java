package com.lordenor.qwapp.ui.shopping;

import android.view.View;

import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.ui.home.DesktopFragment;

public class ShoppingCarFragment extends _BaseFragment implements View.OnClickListener {
    // [skeleton: cart]

    public void setShopCarChange(DesktopFragment.ShopCarChange shopCarChange) {
    }

    public void refresh() {
    }

    public String getSelectRecIds(int mode, int selectId) {
        return "";
    }

    @Override
    public void onClick(View v) {
    }

    public void onReturn(View v) {
    }
}
