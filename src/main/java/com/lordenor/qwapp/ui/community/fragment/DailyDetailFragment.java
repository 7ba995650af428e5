package com.lordenor.qwapp.ui.community.fragment;

import com.lordenor.qwapp.base._BaseFragment;

public class DailyDetailFragment extends _BaseFragment {
    // [skeleton: community]
}
