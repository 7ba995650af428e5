package com.lordenor.qwapp.ui.categorys;

import com.lordenor.qwapp.base._BaseFragment;

public class GoodsListContainerFragment extends _BaseFragment {
    // [skeleton: category]
}
