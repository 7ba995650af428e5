package com.lordenor.qwapp.ui.user;

import com.lordenor.qwapp.base.BaseActivity;

public class SignActivity extends BaseActivity {
    // [skeleton: usercentre]
}
