package com.lordenor.qwapp.ui.categorys.fragment;

import com.lordenor.qwapp.base._BaseFragment;

public class GoodsListHomeFragment extends _BaseFragment {
    // [skeleton: category]
}
