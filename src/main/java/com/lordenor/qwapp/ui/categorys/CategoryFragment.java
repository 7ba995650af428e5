package com.lordenor.qwapp.ui.categorys;

import com.lordenor.qwapp.base._BaseFragment;

public class CategoryFragment extends _BaseFragment {
    // [skeleton: category]
}
