package com.lordenor.qwapp.ui;

import com.lordenor.qwapp.base.BaseActivity;

public class ImageViewPagerActivity extends BaseActivity {
    // [skeleton: community]
}
