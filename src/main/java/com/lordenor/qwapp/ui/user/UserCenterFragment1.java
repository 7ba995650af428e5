/*
 * A variant of the user center that inflates its own line layout and sets its own normName. When
 * the layout has an about-us entry, clicking it opens the HTML page for that id.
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

public class UserCenterFragment1 extends UserCenterFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_line1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated runs, so the base method already sees this value.
        normName = "探索情趣密境";
        super.onViewCreated(view, savedInstanceState);

        TextView aboutTv = (TextView) view.findViewById(R.id.tv_aboutUs);
        // The lookup is optional here; a layout without this view simply gets no handler.
        if (aboutTv != null) {
            aboutTv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_Integer", HtmlFragment.ABOUT_US_ID);// 4 关于我们
                startActivityForFragment(HtmlFragment.class, bundle);
            });
        }

    }

}
