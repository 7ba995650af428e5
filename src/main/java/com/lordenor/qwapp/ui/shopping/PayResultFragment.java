package com.lordenor.qwapp.ui.shopping;

import com.lordenor.qwapp.base._BaseFragment;

public class PayResultFragment extends _BaseFragment {
    // [skeleton: cart]
}
