package com.lordenor.qwapp.base;

/**
 * 登录页面的基类 (UserLoginFragment, QuWangLoginFragment)。
 * TOKEN 是微信登录授权回来的 code, 由 WXQWEntryActivity 写入, 登录页面 onResume 时读取并置为 null。
 */
public class BaseLoginFragment extends _BaseFragment {

    public static String TOKEN;
}
