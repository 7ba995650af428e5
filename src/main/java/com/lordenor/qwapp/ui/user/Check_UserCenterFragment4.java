/*
 * A UserCenterFragment variant that only swaps in the fragment_user_center_5 layout and its own
 * normName value.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordenor.qwapp.R;

public class Check_UserCenterFragment4 extends UserCenterFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_5,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so it is already set while the superclass sets up
        // the view.
        normName = "游客，您好啊";
        super.onViewCreated(view, savedInstanceState);
    }

}
