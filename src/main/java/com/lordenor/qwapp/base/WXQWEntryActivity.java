package com.lordenor.qwapp.base;

import android.app.Activity;

public class WXQWEntryActivity extends Activity {
    // [skeleton: account]
}
