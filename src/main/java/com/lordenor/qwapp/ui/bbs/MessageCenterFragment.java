package com.lordenor.qwapp.ui.bbs;

import com.lordenor.qwapp.base._BaseFragment;

public class MessageCenterFragment extends _BaseFragment {
    // [skeleton: community]
}
