package com.lordenor.qwapp.ui.user;

import com.lordenor.qwapp.base._BaseFragment;

public class UserOrderListFragment extends _BaseFragment {
    // [skeleton: cart]
}
