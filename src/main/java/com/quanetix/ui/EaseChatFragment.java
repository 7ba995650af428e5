package com.quanetix.ui;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.json.JSONObject;

public class EaseChatFragment extends Fragment {
    // [skeleton: chat]
    protected TextView topTitleTv;

    public void setBottomMenusListener(BottomMenusListener listener) {
    }

    protected JSONObject getUserAttrJson() {
        return null;
    }

    protected void showMessageDetail(Object object) {
    }

    public void showProductData(String name, String imgUrl, String url, String sn, double price) {
    }

    public void emptyHistory() {
    }

    public void sendTextMessage(String content) {
    }

    public interface BottomMenusListener {
        void showBottomDialog();

        void queryOrder();
    }
}
