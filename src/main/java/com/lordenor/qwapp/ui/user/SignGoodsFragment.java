package com.lordenor.qwapp.ui.user;

import com.lordenor.qwapp.base._BaseFragment;

public class SignGoodsFragment extends _BaseFragment {
    // [skeleton: usercentre]
}
