/*
 * Shows a popup at the bottom of the screen with camera, album and cancel rows, and starts the
 * chosen picker through the owning fragment so the result returns to that fragment. The fragment
 * must pass its onActivityResult on to _onActivityResult. That method checks the request code,
 * copies the picked image into a new file in the cache directory, and hands the file to the
 * listener. The cancel row only closes the popup.
 */
package com.lordenor.qwapp.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lordenor.qwapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: 拍照或从相册选择 (结果回到 fragment 的 onActivityResult, 再交给 _onActivityResult),
 * 图片保存成缓存目录里的文件交给 onDataListener。
 */
public class SelectPhotoPupopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * _onActivityResult matches on these two codes and ignores every other result, so they must
     * stay distinct from the fragment's own request codes.
     */
    private static final int REQUEST_CAMERA = 3301;
    private static final int REQUEST_ALBUM = 3302;
    private final Fragment fragment;

    public SelectPhotoPupopWindow(Fragment fragment) {
        super(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.popup_select_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.fragment = fragment;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getContentView().findViewById(R.id.tv_camera).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_album).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {
        showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The popup closes on every click, and tv_cancel has no case below, so for that row
        // closing is the whole effect.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_camera:
                fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.tv_album:
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
                break;
        }
    }

    public void _onActivityResult(int requestCode, int resultCode, Intent data, onDataListener listener) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A millisecond timestamp in the name keeps a later pick from overwriting the file of an
        // earlier one.
        File saveFile = new File(fragment.getActivity().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(saveFile)) {
            if (requestCode == REQUEST_CAMERA) {
                // 没有指定输出文件时, 相机在 "data" 里返回缩略图
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // An album pick returns a content Uri, and its bytes are copied unchanged into the
                // cache file in 8 KB chunks.
                try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or writing ends up here; a toast is shown and the
            // listener is not called.
            Toast.makeText(fragment.getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after try-with-resources has written and closed the file.
        listener.onPhoto(saveFile);
    }

    public interface onDataListener {
        void onPhoto(File saveFile);
    }
}
