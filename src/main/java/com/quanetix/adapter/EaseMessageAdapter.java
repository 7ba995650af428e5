package com.quanetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EaseMessageAdapter extends BaseAdapter {
    // [skeleton: chat]

    public void refresh() {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
