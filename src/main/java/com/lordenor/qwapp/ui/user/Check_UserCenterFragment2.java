/*
 * A UserCenterFragment variant with its own layout and normName, plus a cart icon that opens
 * ShoppingCarFragment with no arguments.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;

public class Check_UserCenterFragment2 extends UserCenterFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_3,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so the value is already in place while the
        // superclass sets up the view.
        normName = "登陆 注册";
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.iv_cart)
    public void goCart() {
        startActivityForFragment(ShoppingCarFragment.class,null);
    }


}
