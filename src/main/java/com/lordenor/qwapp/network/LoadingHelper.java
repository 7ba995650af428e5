/*
 * Drives a cover over a content view from LoadData's three load callbacks, which each choose
 * between spinner, message or nothing, while the private show, hide and wrap methods apply that
 * choice. The frame and cover are built on the first show, so a load that never needs a cover
 * leaves the layout as it was. When LoadData already has cache, the spinner is skipped and an
 * error becomes a toast, so the existing content stays visible. Subclasses receive every completed
 * answer through __onComplete, after the cover state for it has been set.
 */
package com.lordenor.qwapp.network;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.network.OnHttpLoadingListener;

import java.util.Collection;

/**
 * A LoadData listener that covers the content view while nothing has loaded: a spinner while
 * loading, "暂无数据" for an empty answer, the error message with a retry on failure. The content
 * view is put into a frame with that cover on top.
 */
public abstract class LoadingHelper<T> implements OnHttpLoadingListener<LoadData.Api, HttpResult<T>, Object> {

    private final View contentView;
    private final LoadData<T> loadData;
    /**
     * The cover and its two children stay null until wrap succeeds; show is the only caller of
     * wrap.
     */
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView messageTv;
    /**
     * listView and emptyView stay null unless _setEmptyView is called, and that changes how
     * onLoadComplete treats an empty answer.
     */
    private ListView listView;
    private View emptyView;

    public LoadingHelper(View contentView, LoadData<T> loadData) {
        this.contentView = contentView;
        this.loadData = loadData;
    }

    /**
     * Called on every completion, after the cover has been shown or hidden and before the list's
     * empty view is attached, so the subclass can fill the adapter first.
     */
    public abstract void __onComplete(HttpRequest<Object> request, HttpResult<T> result);

    /**
     * The list shows emptyView when it has no rows, once the first answer has arrived.
     */
    public void _setEmptyView(ListView listView, View emptyView) {
        this.listView = listView;
        this.emptyView = emptyView;
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart(LoadData.Api api, HttpRequest<Object> request) {
        // With cached data the old content stays visible during a reload, so no spinner is put
        // over it.
        if (!loadData._hasCache()) {
            show(true, null);
        }
    }

    @Override
    public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result) {
        Object data = result.getData();
        // The empty message is used only without a registered list: a null result or an empty
        // collection such as an empty ArrayList shows it, while any other non-null object hides
        // the cover; with a list registered, the cover is always hidden and the list's empty view
        // handles the empty case.
        if (listView == null && (data == null || data instanceof Collection && ((Collection<?>) data).isEmpty())) {
            show(false, "暂无数据");
        } else {
            hide();
        }
        __onComplete(request, result);
        if (listView != null) {
            // Attached after __onComplete, so the list judges emptiness against whatever the
            // subclass has just put in its adapter.
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result, boolean isApiError, String errorMessage) {
        // With cache the error only shows as a toast and the cover is left as it was.
        if (loadData._hasCache()) {
            Toast.makeText(contentView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            show(false, errorMessage + "\n点击重试");
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the error cover asks LoadData to load again, which passes through
                    // onLoadStart and brings the spinner back.
                    loadData._reLoadData();
                }
            });
        }
    }

    private void show(boolean loading, String message) {
        // wrap runs once, because stateView is non-null afterwards; if the content view has no
        // ViewGroup parent, nothing is shown.
        if (stateView == null && !wrap()) {
            return;
        }
        stateView.setVisibility(View.VISIBLE);
        // The listener is cleared so a retry handler from an earlier error doesn't stay on a later
        // loading or empty cover.
        stateView.setOnClickListener(null);
        // A clickable cover consumes touches, so taps don't reach the content underneath.
        stateView.setClickable(true);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageTv.setVisibility(message == null ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
    }

    private void hide() {
        // Before the first show there is no cover to hide.
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the content view into a frame in its place, with the state view over it.
     */
    private boolean wrap() {
        if (!(contentView.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The index and the layout params let the frame take the content view's exact place and
        // size in the parent.
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(contentView.getContext());
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        stateView = new LinearLayout(contentView.getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(contentView.getContext());
        stateView.addView(progressBar);
        messageTv = new TextView(contentView.getContext());
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextColor(Color.DKGRAY);
        stateView.addView(messageTv);
        // Added after the content, so the cover is drawn on top of it and fills the whole frame.
        frame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        return true;
    }
}
