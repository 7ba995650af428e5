package com.lordenor.qwapp.ui.home;

import com.lordenor.qwapp.base._BaseFragment;

/**
 * 首页 (底部第一个 tab) 的基类
 */
public abstract class HomeBaseFragment extends _BaseFragment {

    /** 页面统计: true 表示 onPageEnd 已调用 (或还没开始) */
    boolean isPageEnd = true;

    /**
     * 关掉社区时隐藏首页里的每日入口
     */
    public abstract void setHideDaily();
}
