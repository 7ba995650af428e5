/*
 * Shows a user center screen whose header background and image list come from one ad-slot request.
 * onViewCreated sets normName before the superclass setup, wires the about-us link, then creates
 * tjAdList and starts its load. When the load completes, the listener splits the list: item 0
 * becomes the background of layout_top through DownloadImageTask, and the rest fill rv_f1.
 * DownloadImageTask downloads off the main thread and writes into the linearLayout field, which is
 * assigned just before the task is executed.
 */
package com.lordenor.qwapp.ui.user;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.adapter.Lib_BaseRecyclerAdapter;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class Check_UserCenterFragment8 extends UserCenterFragment {

    LoadData<Void> exitData;
    LinearLayout linearLayout;
    public RecyclerView recyclerView;
    /**
     * Loader for the ad-slot list; it is created and loaded once per onViewCreated, and its
     * listener drives all the dynamic content of this screen.
     */
    LoadData<List<HomeEntity.HomeItem>> tjAdList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_9, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so the value is already in place when the superclass
        // setup runs.
        normName = "示例商城";
        super.onViewCreated(view, savedInstanceState);
        TextView aboutTv = (TextView) view.findViewById(R.id.tv_aboutUs);
        if (aboutTv != null) {
            // The about-us view is optional in the layout; without it no listener is attached.
            aboutTv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_Integer", HtmlFragment.ABOUT_US_ID);
                startActivityForFragment(HtmlFragment.class, bundle);
            });
        }
        tjAdList = new LoadData<>(LoadData.Api.广告位, this);
        tjAdList._setOnLoadingListener(new SimpleLoadListener<List<HomeEntity.HomeItem>>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t) {
                super.onLoadComplete(api, request, t);
                List<HomeEntity.HomeItem> tjList = t.getData();
                // At least two items are needed, one for the header background and one or more for
                // the list; with fewer, only a toast is shown and neither view is filled.
                if (tjList.size() < 2) {
                    _showToast("广告位数据小于2");
                } else {
                    // The header layout is looked up only on success and kept in a field because
                    // DownloadImageTask later reads it from the main thread.
                    linearLayout = (LinearLayout) view.findViewById(com.solvotra.ha.R.id.layout_top);
                    if (linearLayout != null) {
                        new DownloadImageTask().execute(tjList.get(0).img_url);
                    }
                    recyclerView = (RecyclerView) view.findViewById(R.id.rv_f1);
                    if (recyclerView != null) {
                        // A grid with a span of 1 gives a single-column list.
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
                        recyclerView.setLayoutManager(layoutManager);
                        // With nested scrolling off, the list does not scroll on its own and
                        // follows the scrolling of its parent container.
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);
                        // The list shows every item except the first. For example, four items put
                        // item 0 in the header and items 1 to 3 in the list.
                        Lib_BaseRecyclerAdapter<HomeEntity.HomeItem> adapter = new Lib_BaseRecyclerAdapter<HomeEntity.HomeItem>(tjList.subList(1, tjList.size())) {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            protected void __bindViewHolder(_ViewHolder holder, int position, final HomeEntity.HomeItem homeItem) {
                                int topMargin = UnitUtils.dip2px(getContext(), 20);
                                int leftMargin = UnitUtils.dip2px(getContext(), 30);
                                int margin = UnitUtils.dip2px(getContext(), 30); // 边距
                                // Each image spans the screen width minus a 30 dp margin, at a 3:1
                                // ratio. If the margin converts to 90 px on a 1080 px screen,
                                // width is 990 and height 330.
                                int width = _getFullScreenWidth() - margin;
                                int height = (int) (1 / 3.0 * width);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                                layoutParams.topMargin = UnitUtils.dip2px(getContext(), 10);
                                layoutParams.leftMargin = UnitUtils.dip2px(getContext(), 5);

                                SimpleImageView topView = (SimpleImageView) holder.getView(R.id.iv_img);
                                _displaySimpleFrescoImage(homeItem.img_url, topView);
                                topView.setLayoutParams(layoutParams);
                                // Tapping a row hands the whole item to HomeEntity.gotoActivity,
                                // which picks the destination.
                                holder.rootView.setOnClickListener(v -> HomeEntity.gotoActivity(homeItem, getContext()));
                            }

                            @Override
                            protected int __getLayoutResource(int viewType) {
                                return R.layout.item_img;
                            }
                        };
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<List<HomeEntity.HomeItem>> t, boolean isApiError, String errorMessage) {
                super.onLoadError(api, request, t, isApiError, errorMessage);
            }
        });
        tjAdList._loadData("921");
    }


    /**
     * Inner class so onPostExecute can reach the fragment's linearLayout field; the download runs
     * on a worker thread and the result is applied on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {
            return loadImageFromNetwork(params[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // Whatever loadImageFromNetwork returned, including null after a failed download, is
            // set as the header background.
            linearLayout.setBackgroundDrawable(result);

        }

    }

    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        // Try-with-resources closes the URL stream whether or not decoding succeeds.
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            // An IOException is only logged, and the method then returns null.
            Log.d("image_loader", e.getMessage());
        }
        if (drawable == null) {
            Log.d("image_loader", "null drawable");
        } else {
            Log.d("image_loader", "not null drawable");
        }

        return drawable;
    }
}
