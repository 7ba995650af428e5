package com.lordenor.qwapp.ui.user;

import com.lordenor.qwapp.base._BaseFragment;

public class UserLoginFragment extends _BaseFragment {
    // [skeleton: account]
}
