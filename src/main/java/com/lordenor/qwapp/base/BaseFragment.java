package com.lordenor.qwapp.base;

import com.zhusx.core.app.Lib_BaseFragment;

/**
 * Fragment 的基类。CommonActivity 打开的 fragment 把 isActivity 设为 true (它就是整个页面)。
 */
public class BaseFragment extends Lib_BaseFragment {

    public boolean isActivity;
}
