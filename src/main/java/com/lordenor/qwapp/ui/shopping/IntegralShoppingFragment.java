package com.lordenor.qwapp.ui.shopping;

import com.lordenor.qwapp.base._BaseFragment;

public class IntegralShoppingFragment extends _BaseFragment {
    // [skeleton: goods]
}
