/*
 * Runs the settings screen. onCreateView binds the views and shows the logout and account-deletion
 * rows only when a user is logged in. initData then sets up the version check and the
 * image-quality toggle, and starts measuring the cache size in the background. onClick handles
 * each tapped row: it opens other fragments or the system settings, flips a stored preference,
 * clears the cache, checks for an update, or confirms and sends a logout or deletion request. The
 * cache measurement and the clear-cache branch share the isRun flag and the exact text of cacheTv.
 * Both logout and deletion end by clearing the local login and restarting the app at
 * SplashActivity.
 */
package com.lordenor.qwapp.ui.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.VersionEntity;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.home.SplashActivity;
import com.lordenor.qwapp.widget.dialog.AppUpdateDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Files;
import com.zhusx.core.utils._Strings;
import com.zhusx.core.utils._Systems;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserMoreFragment extends _BaseFragment {


    @BindView(R.id.iv_mobile)
    public ToggleButton mobileIv;
    @BindView(R.id.tv_update)
    TextView appUpdateTv;
    @BindView(R.id.tv_cache)
    TextView cacheTv;
    @BindView(R.id.tv_unsubscribe)
    TextView unsubTv;
    @BindView(R.id.tv_exit)
    TextView exitTv;
    @BindView(com.solvotra.ha.R.id.layout_recommend)
    View recommendV;
    /**
     * versionData is created in initData. exitData and unsubscribeData are created on the first
     * tap of their row and reused afterwards, so each listener is attached once.
     */
    LoadData<VersionEntity> versionData;
    LoadData<Void> exitData;
    LoadData<Void> unsubscribeData;
    private AppUpdateDialog appUpdateDialog;
    /**
     * True while the storage permission request and the size sum are in progress; the clear-cache
     * branch refuses to act while it is set. It is written by the background subscription and the
     * permission callbacks and read in onClick.
     */
    private boolean isRun;
    /**
     * Shared by every dialog on this screen; each branch assigns a fresh builder before using it.
     */
    android.app.AlertDialog.Builder builder;
    /**
     * Request code that links the user-info launch in onClick to its result in onActivityResult.
     */
    public final int REQUEST_USER_INFO_ID = 10004;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_user_more, container, false);
        ButterKnife.bind(this, rootView);
        // Logout and account deletion need a session, so both rows are hidden when no user is
        // logged in.
        if (_isUserLogin()) {
            exitTv.setVisibility(View.VISIBLE);
            unsubTv.setVisibility(View.VISIBLE);
        } else {
            exitTv.setVisibility(View.GONE);
            unsubTv.setVisibility(View.GONE);
        }
        // The recommend row keeps its layout visibility unless the caller passes extra_boolean as
        // true. getBoolean is called directly on the arguments, so this fragment must be started
        // with a Bundle.
        if (getArguments().getBoolean("extra_boolean", false)) {
            recommendV.setVisibility(View.VISIBLE);
        }
        initData();
        return rootView;
    }

    private void initData() {
        // The toggle shows the inverse of the stored flag. With the default false it starts
        // checked, and it is unchecked only once the flag is true.
        mobileIv.setChecked(!PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否高清图片, false));
        versionData = new LoadData<>(LoadData.Api.获取版本号, this);
        appUpdateDialog = new AppUpdateDialog(getActivity());
        versionData._setOnLoadingListener(new SimpleLoadListener<VersionEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<VersionEntity> t) {
                VersionEntity en = t.getData();
                // Only the literal upgrade value "new" counts as up to date and shows the current
                // version name. Any other value, including null, loads the entity into the update
                // dialog and shows the dialog.
                if ("new".equals(en.upgrade)) {
                    appUpdateTv.setText("已是最新版本 V" + _Systems.getAppVersionName(getActivity()));
                } else {
                    appUpdateDialog.init(en);
                    appUpdateDialog.show();
                }
            }
        });
        // Compute the cache size off the main thread; isRun blocks clearing while it runs
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<Integer>() {

            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                isRun = true;
                // Sizes are read only after storage permission is granted; both the granted and
                // the denied path reset isRun to false.
                AndPermission.with(getContext())
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(data -> {
                            // Adds the sizes of the three cache locations into one total. For
                            // example, 2 MB of images, no log and 512 KB of temp files give 2.5
                            // MB, which _Strings.toFileSize turns into the label text.
                            long length = 0;
                            length += _Files.getFileSize(PreferenceManager.imageCache);
                            length += _Files.getFileSize(PreferenceManager.logFile);
                            length += _Files.getFileSize(PreferenceManager.tempFile);
                            final long len = length;
                            isRun = false;
                            // A zero or negative total is shown as the exact text "0 KB". The
                            // clear-cache branch compares against this text to decide that there
                            // is nothing to delete.
                            if (len <= 0) {
                                // Views are updated only through the main looper, and only while
                                // the fragment still has an activity, because the result can
                                // arrive after the screen has closed.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (getActivity() != null)
                                        cacheTv.setText("0 KB");
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (getActivity() != null)
                                        cacheTv.setText(_Strings.toFileSize(len));
                                });
                            }
                        })
                        .onDenied(data -> {
                            // Without permission nothing is measured and the label falls back to
                            // "0 KB". Later clear-cache taps therefore report the cache as already
                            // cleared.
                            isRun = false;
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (getActivity() != null)
                                    cacheTv.setText("0 KB");
                            });
                        })
                        .start();
            }
        });

    }

    @OnClick({R.id.layout_userInfo, R.id.layout_clearCache, R.id.layout_mobile, R.id.tv_feedback,
            R.id.layout_update, R.id.tv_recommend, R.id.tv_problem, R.id.tv_xieyi, R.id.tv_yinsi,
            R.id.tv_aboutUs, R.id.tv_exit, R.id.tv_phone_setting, R.id.tv_legal, R.id.tv_unsubscribe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_userInfo:
                // Without a session the user is sent to the login fragment supplied by AppUIManage
                // instead of the info screen.
                if (!_isUserLogin()) {
                    _showToast("请先登录");
                    startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
                    return;
                }

                // Launched for a result so that onActivityResult can pass a success back to this
                // screen's activity.
                startActivityForFragmentForResult(UserInfoFragment.class, null, REQUEST_USER_INFO_ID);

                break;
            case R.id.layout_clearCache:
                // Has three outcomes: the size is still being measured, the label reads exactly "0
                // KB" so there is nothing to clear, or there is something to delete, which first
                // asks for confirmation.
                if (isRun) {
                    _showToast("请稍等...正在计算缓存大小");
                } else if (cacheTv.getText().toString().equals("0 KB")) {
                    _showToast("缓存已清除");
                } else {
                    // API 14 and higher use the constructor that takes the Holo light theme; older
                    // versions use the default dialog theme.
                    if (Build.VERSION.SDK_INT > 13) {
                        builder = new android.app.AlertDialog.Builder(v.getContext(), android.app.AlertDialog.THEME_HOLO_LIGHT);
                    } else {
                        builder = new android.app.AlertDialog.Builder(v.getContext());
                    }

                        builder
                            .setTitle(getActivity().getResources().getString(
                                    R.string.setting_cleancache_info))
                                            .setNegativeButton(
                                                    "取消", null)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The three deletions run inside the dialog's click
                                            // handler, between showing and cancelling the progress
                                            // dialog. The label is then set to "0 KB", so the next
                                            // tap reports the cache as cleared.
                                            ProgressDialog progressDialog = new ProgressDialog(
                                                    getActivity());
                                            progressDialog.show();
                                            _Files.deleteFile(
                                                    PreferenceManager.imageCache);
                                            _Files.deleteFile(
                                                    PreferenceManager.logFile);
                                            _Files.deleteFile(
                                                    PreferenceManager.tempFile);
                                            cacheTv.setText("0 KB");
                                            progressDialog.cancel();
                                        }
                                    }).create().show();
                }
                break;
            case R.id.layout_mobile:
                // Flips the stored flag, then reads it back to set the toggle. For example, stored
                // false with the toggle checked becomes stored true with the toggle unchecked.
                PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否高清图片,
                        !PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否高清图片, false));
                mobileIv.setChecked(!PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否高清图片, false));
                break;
            case R.id.tv_recommend:
                startActivityForFragment(AppRecommendFragment.class, null);
                break;
            case R.id.tv_aboutUs:
                Bundle bundle = new Bundle();
                // HtmlFragment reads extra_Integer to choose its page; the agreement, privacy and
                // legal rows below differ only in the constant they pass.
                bundle.putInt("extra_Integer", HtmlFragment.ABOUT_US_ID);
                startActivityForFragment(HtmlFragment.class, bundle);

                break;
            case R.id.layout_update:
                // Each tap sends a new version request; the listener set in initData then chooses
                // between the up-to-date label and the update dialog.
                versionData._loadData();
                break;
            case R.id.tv_problem:
                startActivityForFragment(HelpFragment.class, null);
                break;
            case R.id.tv_feedback:
                startActivityForFragment(OnlineServiceFragment.class, null);
                break;
            case R.id.tv_xieyi:
                Bundle agreementBundle = new Bundle();
                agreementBundle.putInt("extra_Integer", HtmlFragment.USER_AGREEMENT);
                startActivityForFragment(HtmlFragment.class, agreementBundle);
                break;
            case R.id.tv_yinsi:
                Bundle privacyBundle = new Bundle();
                privacyBundle.putInt("extra_Integer", HtmlFragment.USER_PRIVET);

                startActivityForFragment(HtmlFragment.class, privacyBundle);

                break;
            case R.id.tv_legal:
                Bundle legalBundle = new Bundle();
                legalBundle.putInt("extra_Integer", HtmlFragment.USER_LEGAL);

                startActivityForFragment(HtmlFragment.class, legalBundle);
                break;
            case R.id.tv_phone_setting:
                // If no activity handles the system settings action, the exception is swallowed
                // and the tap does nothing.
                try {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e) {
                }
                break;
            case R.id.tv_unsubscribe:
                // Created on the first tap of this row and reused afterwards, so the deletion
                // request and its listener exist only once.
                if (unsubscribeData == null) {
                    unsubscribeData = new LoadData<>(LoadData.Api.账户注销, this);
                    unsubscribeData._setOnLoadingListener(new SimpleLoadListener<Void>() {
                        @Override
                        public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                            // After completion the local login is cleared, the app restarts at the
                            // splash and the hosting activity finishes, the same ending as logout.
                            UserManager.getInstance().exitLogin(getActivity());
                            // makeRestartActivityTask clears the current task and starts
                            // SplashActivity as its new root, so no earlier screen stays on the
                            // back stack.
                            startActivity(Intent.makeRestartActivityTask(new ComponentName(getActivity(), SplashActivity.class)));
                            getActivity().finish();
                        }
                    });
                }
                builder = new android.app.AlertDialog.Builder(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage(R.string.setting_unsubscribe_info);
                builder.setTitle("确定要注销账号吗？");
                // The request is sent only from the positive button, so choosing the negative
                // button or dismissing the dialog leaves the account untouched.
                builder.setNegativeButton("不注销", null)
                        .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unsubscribeData._loadData();
                            }
                        }).create().show();
                break;
            case R.id.tv_exit:
                // Same lazy setup as account deletion, with an identical completion path: clear
                // the login, restart at the splash screen and finish this activity.
                if (exitData == null) {
                    exitData = new LoadData<>(LoadData.Api.退出登录, this);
                    exitData._setOnLoadingListener(new SimpleLoadListener<Void>() {
                        @Override
                        public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                            UserManager.getInstance().exitLogin(getActivity());
                            startActivity(Intent.makeRestartActivityTask(new ComponentName(getActivity(), SplashActivity.class)));
                            getActivity().finish();
                        }
                    });
                }
                builder = new android.app.AlertDialog.Builder(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle(getActivity().getResources().getString(
                        R.string.setting_logoff_info))
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Logout is requested only after the user confirms the
                                        // dialog; cancelling sends nothing.
                                        exitData._loadData();
                                    }
                                }).create().show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_USER_INFO_ID:
                // The host activity gets RESULT_OK only when the info screen returned OK and the
                // user is still logged in. Any other request code or result leaves the host's
                // result unchanged.
                if (resultCode == Activity.RESULT_OK && _isUserLogin()) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;
        }
    }
}
