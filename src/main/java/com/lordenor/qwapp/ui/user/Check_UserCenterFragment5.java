/*
 * A UserCenterFragment variant with its own layout and normName that also makes the about-us text
 * open HtmlFragment.
 */
package com.lordenor.qwapp.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.HtmlFragment;

public class Check_UserCenterFragment5 extends UserCenterFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_6,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so it is already set while the superclass sets up
        // the view.
        normName = "开启情趣之旅";
        super.onViewCreated(view, savedInstanceState);
        TextView aboutTv = (TextView) view.findViewById(R.id.tv_aboutUs);
        // findViewById returns null when the layout has no tv_aboutUs, so the listener is attached
        // only if the view exists.
        if (aboutTv!=null) {
            aboutTv.setOnClickListener(v->{
                    Bundle bundle = new Bundle();
                    // HtmlFragment.ABOUT_US_ID is passed to HtmlFragment under the "extra_Integer"
                    // key.
                    bundle.putInt("extra_Integer", HtmlFragment.ABOUT_US_ID);
                    startActivityForFragment(HtmlFragment.class, bundle);
            });
        }
    }



}
