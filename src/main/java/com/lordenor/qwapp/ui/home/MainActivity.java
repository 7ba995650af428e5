package com.lordenor.qwapp.ui.home;

import com.lordenor.qwapp.base.BaseActivity;

public class MainActivity extends BaseActivity {
    // [skeleton: start]

    public DesktopFragment getDesktopFragment() {
        return null;
    }
}
