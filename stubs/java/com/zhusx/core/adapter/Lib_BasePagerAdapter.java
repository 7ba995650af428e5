// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: a ViewPager
// adapter with one page per item; pages removed from the pager are handed back as convertView.
package com.zhusx.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Lib_BasePagerAdapter<T> extends PagerAdapter {
    private final List<T> libItems = new ArrayList<>();
    private final List<View> libRecycled = new ArrayList<>();

    public Lib_BasePagerAdapter(List<T> list) {
        if (list != null) {
            libItems.addAll(list);
        }
    }

    public abstract View getView(LayoutInflater inflater, int position, T item, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return libItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = libRecycled.isEmpty() ? null : libRecycled.remove(libRecycled.size() - 1);
        View view = getView(LayoutInflater.from(container.getContext()), position, libItems.get(position), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        libRecycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
