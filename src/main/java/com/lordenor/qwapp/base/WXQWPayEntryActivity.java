package com.lordenor.qwapp.base;

import android.app.Activity;

public class WXQWPayEntryActivity extends Activity {
    // [skeleton: cart]
}
