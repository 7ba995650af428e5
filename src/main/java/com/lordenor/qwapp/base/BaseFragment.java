package com.lordenor.qwapp.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 的基类。CommonActivity 打开的 fragment 把 isActivity 设为 true (它就是整个页面)。
 */
public class BaseFragment extends Fragment {

    public boolean isActivity;
}
