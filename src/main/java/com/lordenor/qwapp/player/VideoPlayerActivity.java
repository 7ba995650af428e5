package com.lordenor.qwapp.player;

import com.lordenor.qwapp.base.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {
    // [skeleton: goods]
}
