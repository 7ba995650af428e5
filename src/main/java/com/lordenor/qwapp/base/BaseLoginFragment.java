package com.lordenor.qwapp.base;

public class BaseLoginFragment extends _BaseFragment {
    // [skeleton: account]
    public static String TOKEN;
}
