/*
 * A full-screen viewer built without a layout: one drawee image view on black loads the address
 * from the extra, fits the image inside the screen, and closes the activity on any tap.
 */
package com.lordenor.qwapp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.lordenor.qwapp.widget.SimpleImageView;

/**
 * 看大图: extra_String 是图片地址, 点一下关闭
 */
public class ImageViewPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleImageView imageView = new SimpleImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the aspect ratio without cropping, so the black background shows around
        // an image whose shape differs from the screen.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setImageURI(getIntent().getStringExtra("extra_String"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
    }
}
