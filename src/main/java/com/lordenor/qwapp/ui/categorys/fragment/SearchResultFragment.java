package com.lordenor.qwapp.ui.categorys.fragment;

import com.lordenor.qwapp.base._BaseFragment;

public class SearchResultFragment extends _BaseFragment {
    // [skeleton: category]
}
