/*
 * Full-screen introduction pager: five drawables, one per page, with a dot indicator tied to the
 * ViewPager. onViewCreated binds the views, switches the window to fullscreen, and sets up the
 * adapter and indicator. Tapping the last page sets RESULT_OK on the host activity and then calls
 * finish().
 */
package com.lordenor.qwapp.ui.home;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvotra.ha.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.widget.CircleBarView;
import com.zhusx.core.adapter.Lib_BasePagerAdapter;
import com.zhusx.core.utils._Densitys;

import java.util.Arrays;

public class PagerActivity extends _BaseFragment {

    /**
     * These ids come from com.solvotra.ha.R, while the layout inflated below comes from
     * com.lordenor.qwapp.R.
     */
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.cn_home_circle)
    CircleBarView circleBarView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lordenor.qwapp.R.layout.activity_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // These flags hide the status bar and let the content lay out behind it.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // layoutInDisplayCutoutMode exists only from API 28, so older versions skip this step;
        // short-edges mode lets the pages extend into a notch.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getActivity().getWindow().setAttributes(lp);
        }
        mViewPager.setAdapter(new Lib_BasePagerAdapter<Integer>(Arrays.asList(
                com.lordenor.qwapp.R.drawable.home1,
                com.lordenor.qwapp.R.drawable.home2,
                com.lordenor.qwapp.R.drawable.home3,
                com.lordenor.qwapp.R.drawable.home4,
                com.lordenor.qwapp.R.drawable.home5
        )) {
            @Override
            public View getView(LayoutInflater layoutInflater, int position, Integer drawableResId, View view, ViewGroup viewGroup) {
                // A new ImageView is built for every page; the view passed in is not reused.
                ImageView iv = new ImageView(layoutInflater.getContext());
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setBackgroundResource(drawableResId);
                // With five drawables, only position 4 gets a click handler.
                if (position == (getCount() - 1)) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result is set before finish() so that it is in place when the
                            // host activity closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    // Earlier pages get a null listener, so tapping them does nothing.
                    iv.setOnClickListener(null);
                }
                return iv;
            }
        });

        circleBarView._setFillColor(getResources().getColor(com.lordenor.qwapp.R.color.red_quwang));
        // The 5 dp radius is converted to pixels for the current screen density.
        circleBarView._setRadius(_Densitys.dip2px(getActivity(), 5.f));
        // Color and radius are set before the ViewPager is attached.
        circleBarView._setViewPager(mViewPager);
    }
}
