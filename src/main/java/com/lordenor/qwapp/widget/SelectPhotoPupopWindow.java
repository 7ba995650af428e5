package com.lordenor.qwapp.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import java.io.File;

public class SelectPhotoPupopWindow extends PopupWindow {
    // [skeleton: account]

    public SelectPhotoPupopWindow(Fragment fragment) {
    }

    public void show() {
    }

    public void _onActivityResult(int requestCode, int resultCode, Intent data, onDataListener listener) {
    }

    public interface onDataListener {
        void onPhoto(File saveFile);
    }
}
