/*
 * Shows a server-loaded list of recommended apps, each with a button that downloads the app's APK
 * and then opens the system installer. Loading starts in onViewCreated, and when the response
 * arrives initData builds the adapter. Each row's button calls the shared Lib_DownloadHelper with
 * the key prefix followed by the row position. The fragment registers itself as a download
 * listener, so onStart, onProgress, onComplete and onError match each event back to a row by that
 * key, update isDownload and progress on its AppEntity, and refresh the list.
 */
package com.lordenor.qwapp.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseAdapter;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.AppEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.LoadingHelper;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.zhusx.core.helper.Lib_DownloadHelper;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.io.File;
import java.util.List;

public  class AppRecommendFragment extends _BaseFragment implements Lib_DownloadHelper.OnDownloadListener {


    @BindView(R.id.llayout_body)public View bodyV;
    @BindView(R.id.listView)public ListView listview;

    _BaseAdapter<AppEntity> adapter;
    Lib_DownloadHelper helper;
    /**
     * Download keys are this prefix followed by the row index, e.g. "F_3" for the fourth row;
     * callbacks ignore keys without it, since those come from other downloads on the same helper.
     */
    public String prefix = "F_";
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so ButterKnife can bind against it in onViewCreated.
        rootView = inflater.inflate(R.layout.activity_user_recommend,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,rootView);
        // Paired with the unregister call in onDestroyView, so download callbacks stop once this
        // fragment's views are gone.
        Lib_DownloadHelper._registerDownloadListener(this);

        helper = new Lib_DownloadHelper();

        final LoadData<List<AppEntity>> appData = new LoadData<List<AppEntity>>(LoadData.Api.应用推荐,this);

        appData._setOnLoadingListener(new LoadingHelper<List<AppEntity>>(bodyV,appData) {
                    @Override
                    public void __onComplete(HttpRequest<Object> lib_httpRequest, HttpResult<List<AppEntity>> t) {

                        // The response can arrive after the fragment is detached; with no activity
                        // the adapter could not be built, so the result is dropped.
                        if (getActivity()!=null)
                            initData(t.getData());
                    }
                });

        appData._loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Lib_DownloadHelper._unregisterDownloadListener(this);
    }

    @Override
    public void onStart(String key) {
        // Events can arrive before the list has loaded (adapter still null) or from downloads
        // started elsewhere; both are ignored.
        if (adapter==null||!key.startsWith(prefix)) {
            return;
        }

        List<AppEntity> list = adapter._getListsData();
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(prefix + i)) {
                AppEntity en = list.get(i);
                en.isDownload = true;
                // Starting at 0 rather than -1 makes the row show "0%" instead of the initial
                // downloading label.
                en.progress = 0;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onComplete(String key, String path) {
        if (adapter==null||!key.startsWith(prefix)) {
            return;
        }

        List<AppEntity> list = adapter._getListsData();
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(prefix + i)) {
                AppEntity en = list.get(i);
                en.isDownload = false;
                en.progress = 100;
                adapter.notifyDataSetChanged();

                // 安装
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                // The downloaded file path is handed to the package installer; NEW_TASK lets the
                // installer start in its own task.
                intent.setData(Uri.fromFile(new File(path)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            }
        }
    }

    @Override
    public void onError(String key, String errorMessage) {
        if (adapter==null||!key.startsWith(prefix)) {
            return;
        }

        List<AppEntity> list = adapter._getListsData();
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(prefix + i)) {
                AppEntity appEntity = list.get(i);
                // progress is left at the value reached when the download failed, so unless that
                // was -1 or 100 the row now offers a retry.
                appEntity.isDownload = false;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onProgress(String key, int progress) {
        if (adapter==null||!key.startsWith(prefix)) {
            return;
        }

        List<AppEntity> list = adapter._getListsData();
        for (int i = 0; i < list.size(); i++) {
            // Keys are compared whole, so "F_1" never matches row 10 ("F_10"). Example:
            // onProgress("F_3", 42) sets row 3 to 42, and its button then reads "42%" and is
            // disabled.
            if (key.equals(prefix + i)) {
                AppEntity en = list.get(i);
                en.progress = progress;
                en.isDownload = true;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Keeps only the last path segment of the app name, so the result is always a single file name
     * inside the temp folder. For example, "tools/Foo" gives "Foo.apk", and a null name gives
     * "null.apk".
     */
    private static String apkFileName(String appName) {
        return new File(String.valueOf(appName)).getName() + ".apk";
    }

    private void initData(final List<AppEntity> list) {

        // The adapter is also stored in the field, which is how the download callbacks find the
        // row data.
        listview.setAdapter(adapter = new _BaseAdapter<AppEntity>(getActivity(), list) {

            @Override
            public View getView(LayoutInflater layoutInflater, final AppEntity appEntity, final int i, View view, ViewGroup parent) {


                // vs[0] is returned as the row view, and indexes 1 to 4 hold the title, icon,
                // message and progress views, in the order the ids are passed.
                View[] vs = _getViewHolder(layoutInflater, view, parent, R.layout.item_apprecommend, R.id.tv_title, com.solvotra.ha.R.id.iv_image, com.solvotra.ha.R.id.tv_message,
                        R.id.tv_progress);
                _toTextView(vs[1]).setText(appEntity.app_name);

                _displayFrescoImage(appEntity.app_icon, (SimpleImageView) vs[2]);
                _toTextView(vs[3]).setText(appEntity.app_desc);

                // While downloading, the button shows the percentage (or a waiting label while
                // progress is still -1) and is disabled. Otherwise it reads install when progress
                // is -1 or 100, and retry for any other value, such as after a failure at 37%.
                if (appEntity.isDownload)
                {
                    if (appEntity.progress==-1)
                        _toTextView(vs[4]).setText("下载ing");
                    else
                        _toTextView(vs[4]).setText(appEntity.progress + "%");

                    vs[4].setEnabled(false);
                }
                else{
                    if (appEntity.progress==-1||appEntity.progress==100)
                        _toTextView(vs[4]).setText("安装");
                    else
                        _toTextView(vs[4]).setText("重试");
                    vs[4].setEnabled(true);
                }

                vs[4].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The key uses the row position so callbacks can find the entity by index;
                        // the APK is written to PreferenceManager.tempFile under the name from
                        // apkFileName.
                        helper.download(prefix+i,appEntity.app_download, new File(PreferenceManager.tempFile,apkFileName(appEntity.app_name)).getPath());

                    }
                });

                return vs[0];
            }
        });

    }


}
