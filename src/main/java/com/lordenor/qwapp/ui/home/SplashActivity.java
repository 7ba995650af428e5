/*
 * Runs the app's launch screen. The flow is nextTodo, then the remote config load, then the
 * template load, then an optional ad banner with a three-second countdown, and finally
 * gotoDesktopFragment. A deep-link intent may be parsed into a PushEntity that is later forwarded
 * to MainActivity. On a first launch in the matching package, a pager screen opens first and the
 * countdown is skipped. Every route to the main screen passes through gotoDesktopFragment, which
 * first requires the user to accept the agreement dialog, whose acceptance is stored in
 * SharedPreferences.
 */
package com.lordenor.qwapp.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.lordenor.qwapp.AppApplication;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.api.DeviceDataService;
import com.lordenor.qwapp.api.VersionService;
import com.lordenor.qwapp.base.BaseModel;
import com.lordenor.qwapp.base._BaseActivity;
import com.lordenor.qwapp.componentservice.MainServiceImpl;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.ConfigEntity;
import com.lordenor.qwapp.entity.PushEntity;
import com.lordenor.qwapp.entity.SplashAdEntity;
import com.lordenor.qwapp.entity.StartBannerEntity;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.widget.SplashAdView;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("ALL")
public class SplashActivity extends _BaseActivity {

    /**
     * 跳过倒计时
     */
    @BindView(R.id.tv_time)
    TextView timeTv;

    /**
     * 顶部logo布局
     */
    @BindView(R.id.llayout_top_logo)
    public LinearLayout topLogoLayout;

    /**
     * 广告缓冲图
     */
    @BindView(R.id.flayout_body)
    public FrameLayout contentView;

    /**
     * 底部logo布局
     */
    @BindView(R.id.tv_bottom_title)
    public TextView bottomTitle;

    /**
     * 底部logo布局
     */
    @BindView(R.id.img_image1)
    public ImageView bottomImg;

    /**
     * Container into which initAdImage places the splash ad view.
     */
    @BindView(R.id.flayout_parent)
    FrameLayout parentFLayout;

    /**
     * pp频道logo布局
     */
    @BindView(R.id.iv_pplogo)
    ImageView pplogoIv;

    /**
     * 定时器
     */
    private Subscription timeSub;

    /**
     * Set only by an ad click, so the ad entity is forwarded to MainActivity only when the user
     * tapped the ad.
     */
    boolean isAdClicked = false;

    /**
     * Built from the deep-link URI in nextTodo; stays null when the link lacks an id or type.
     */
    private PushEntity entity;

    /**
     * Filled only when the banner response enables ads; read by gotoDesktopFragment.
     */
    private SplashAdEntity splashAdEntity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The display-cutout mode field exists only from API 28, so older devices keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Starts the whole launch flow; onRequestPermissionsResult runs it again from the start.
        nextTodo();

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        nextTodo();
    }

    public void nextTodo() {
        if ("ha_quwang".equals("quwang_quwang") || "ha_quwang".equals("zapp_quwang")) {
            topLogoLayout.setVisibility(View.VISIBLE);
            bottomTitle.setVisibility(View.VISIBLE);
        }
        // For channel names ending in "-pp", the bottom image is shown when the ad container
        // already has children; otherwise the separate logo is shown.
        if (Canstants.CHANNEL_NAME != null && Canstants.CHANNEL_NAME.endsWith("-pp")) {
            if (contentView.getChildCount() > 0) {
                bottomImg.setVisibility(View.VISIBLE);
            } else {
                pplogoIv.setVisibility(View.VISIBLE);
            }
        }

        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String id = null, type = null,special_id=null,special_type = null;
                String[] param = uri.toString().replace("quapp://", "").split("&");
                for (int i = 0; i < param.length; i++) {
                    String[] param_item = param[i].split("=");
                    // Pairs that do not split into exactly two parts are ignored, such as "a=b=c"
                    // or "flag".
                    if (param_item.length == 2) {
                        if ("id".equals(param_item[0])) {
                            id = param_item[1];
                        } else if ("type".equals(param_item[0])) {
                            type = param_item[1];
                        } else if ("special_id".equals(param_item[0])){
                            special_id = param_item[1];
                        } else if ("special_type".equals(param_item[0])){
                            special_type = param_item[1];
                        }
                    }
                }
                // Both id and type are required; special_id and special_type are optional and may
                // be stored as null.
                if (id != null && type != null) {
                    entity = new PushEntity();
                    entity.id = id;
                    entity.param1=special_id;
                    entity.param2=special_type;
                    switch (type) {
                        case "1":
                            entity.type = 1;
                            break;
                        case "6":
                            entity.type = 6;
                            break;
                        case "9":
                            entity.type = 9;
                            break;
                        case "8":
                            entity.type = 8;
                            break;
                        // Types other than 1, 6, 8 and 9 still create the entity but leave type
                        // unset.
                        default:
                            break;
                    }
                }
            }
        }
        boolean isNeedCountDown = true;
        // Both the first-entry flag (default true) and the package check must hold. In that case
        // the pager result arrives in onActivityResult with request code 11, and the countdown and
        // ad banner are skipped.
        if (PreferenceManager.getBoolean(PreferenceManager.PreKey.第一次进入, true) && Canstants.PACKAGE_NAME.toPackageName(getPackageName()) == Canstants.PACKAGE_NAME.趣网) {
            startActivityForFragmentForResult(PagerActivity.class, null, 11);
            isNeedCountDown = false;
        }
        getStartData(isNeedCountDown);
    }

    /**
     * The flag is captured by the callbacks, so a retry after a network error keeps the same
     * countdown decision.
     */
    public void getStartData(boolean isNeedCountDown) {
        LoadData<ConfigEntity> loadData = new LoadData<>(LoadData.Api.配置, SplashActivity.this);
        loadData
                ._setOnLoadingListener(new SimpleLoadListener<ConfigEntity>() {
                    @Override
                    public void onLoadComplete(final LoadData.Api api, final HttpRequest<Object> request,
                                               final HttpResult<ConfigEntity> t) {
                        ConfigEntity data = t.getData();
                        AppApplication.config = data;
                        UserManager.getInstance().setToken(data.token);
                        // Strips one trailing slash so later paths can be appended; for example,
                        // "abc/" becomes "abc". Only one slash is removed.
                        if (data.url.endsWith("/")) {
                            data.url = data.url.substring(0, data.url.length() - 1);
                        }
                        Canstants.HOST_URL = data.url;
                        Canstants.LOGISTIC_URL = data.logistic_url;
                        // Any status other than 1 resets the Retrofit client and records that the
                        // online address is off. Status 1 records it as on.
                        if (data.status != 1) {
                            RetrofitUtil.reset();
                            PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, false);
                        } else {
                            PreferenceManager.putBoolean(PreferenceManager.PreKey.b是否启动线上地址, true);
                        }
                        // The template request runs on every successful config load, including
                        // when the pager path skipped the countdown.
                        getTemplateData();
                        if (isNeedCountDown) {
                            initViews();
                        }
                    }

                    // Replaces the flow with a network-error view whose click retries the config
                    // load; nothing else proceeds until it succeeds.
                    @Override
                    public void onLoadError(final LoadData.Api api, final HttpRequest<Object> request,
                                            final HttpResult<ConfigEntity> t, final boolean isApiError, String errorMessage) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                getStartData(isNeedCountDown);
                            }
                        };
                        showNetWorkError(getWindow().getDecorView(), onClickListener);
                    }
                });
        loadData._loadData();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used for the pager in nextTodo. Only RESULT_OK clears the
        // first-entry flag; any other result closes the activity, so the pager is shown again next
        // launch.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                PreferenceManager.putBoolean(PreferenceManager.PreKey.第一次进入, false);
                gotoDesktopFragment();
            } else {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    /**
     * When the ad image is tapped, isAdClicked is set before navigation so gotoDesktopFragment
     * attaches the ad entity.
     */
    private void initAdImage(String url) {
        SplashAdView.showAdView(this, parentFLayout, url, new SplashAdView.SplashActionListener() {
            @Override
            public void onImageClick() {
                isAdClicked = true;
                StatService.onEvent(SplashActivity.this, "splashAd", "启动页-广告位");
                gotoDesktopFragment();
            }
        });
    }

    private void getTemplateData() {
        final DeviceDataService service = RetrofitUtil.createApi(SplashActivity.this, DeviceDataService.class);
        BaseModel.toSubscribe(service.getTemplate(), new BaseSubscriber<com.lordenor.qwapp.entity.HttpResult<TemplateEntity>>() {
            @Override
            public void onNext(com.lordenor.qwapp.entity.HttpResult<TemplateEntity> templateEntityHttpResult) {
                TemplateManage.getInstance().setTemplate(templateEntityHttpResult.data);
            }

            // Falls back to a blank template so the template manager still receives a value when
            // the request fails.
            @Override
            public void onError(Throwable e) {
                //请求失败时使用空模板
                TemplateEntity entity = new TemplateEntity();
                TemplateManage.getInstance().setTemplate(entity);
            }
        });
    }

    /**
     * The timer is started before the banner request, so navigation happens when the countdown
     * ends whether or not the banner call returns. Banner failures are ignored.
     */
    private void initViews() {
        initTimer();
        VersionService service = RetrofitUtil.createApi(SplashActivity.this, VersionService.class);
        Call<com.lordenor.qwapp.entity.HttpResult<StartBannerEntity>> call = service.getStartBannerInfo();
        call.enqueue(new Callback<com.lordenor.qwapp.entity.HttpResult<StartBannerEntity>>() {
            @Override
            public void onResponse(Call<com.lordenor.qwapp.entity.HttpResult<StartBannerEntity>> call, Response<com.lordenor.qwapp.entity.HttpResult<StartBannerEntity>> response) {
                // An ad is shown only when the body is present, code is 200, data is non-null and
                // ads_status is 1. The ad list entry is then read without a null check.
                if (response.body() != null && response.body().code == 200 && response.body().data != null && response.body().data.ads_status == 1) {
                    initAdImage(response.body().data.start_ads_list.img_url);

                    splashAdEntity = new SplashAdEntity();
                    splashAdEntity.img_url = response.body().data.start_ads_list.img_url;
                    splashAdEntity.link_url = response.body().data.start_ads_list.link_url;
                    splashAdEntity.type = response.body().data.start_ads_list.type;
                }
            }

            @Override
            public void onFailure(Call<com.lordenor.qwapp.entity.HttpResult<StartBannerEntity>> call, Throwable t) {

            }
        });

    }

    /**
     * interval(0, 1s).take(3) emits 0, 1 and 2 at 0s, 1s and 2s, so the label reads 3, 2, 1.
     * Completion follows the third emission, at about two seconds, and triggers navigation.
     */
    private void initTimer() {
        timeTv.setText(getResources().getString(R.string.splash_time, 3));
        // Ticks are produced on the io scheduler and moved to the main thread, because they update
        // a TextView.
        timeSub = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
                .take(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        timeTv.setText(getResources().getString(R.string.splash_time, 3 - aLong));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        gotoDesktopFragment();
                    }
                });

        // Tapping the countdown label skips the remaining time and navigates immediately.
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDesktopFragment();
            }
        });
    }

    /**
     * Reads the agreement flag, defaulting to false. If it is false, only the notice dialog is
     * shown and the activity stays open. If it is true, app settings are installed, the activity
     * routes either to the component URI or to MainActivity, and then finishes.
     */
    private void gotoDesktopFragment() {
        boolean agreed = SplashActivity.this.getSharedPreferences(Canstants.class.getSimpleName(), MODE_PRIVATE)
                .getBoolean("android_isFirstLauch", false);
        // Stops the countdown so its completion cannot navigate or show the dialog a second time.
        if (timeSub != null && !timeSub.isUnsubscribed()) {
            timeSub.unsubscribe();
        }
        if (!agreed) {
            showUserNotice();
        } else {
            AppApplication.application.installAppSeting();
            // When isQingdou is true, the router URI is used and neither the deep-link nor the ad
            // extra is passed on.
            if (new MainServiceImpl().isQingdou()) {
                UIRouter.getInstance().openUri(this, "DDComp://school/home", null);
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (entity != null)
                    intent.putExtra("extra_Serializable", entity);
                if (splashAdEntity != null && isAdClicked)
                    intent.putExtra("splash", splashAdEntity);
                startActivity(intent);
            }
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops ticks and completion from reaching a destroyed activity.
        super.onDestroy();
        if (timeSub != null && !timeSub.isUnsubscribed()) {
            timeSub.unsubscribe();
        }
    }

    /**
     * Builds the agreement dialog; its positive button re-enters gotoDesktopFragment once the flag
     * is saved.
     */
    private void showUserNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_user_noti, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if (tv_content != null) {
            SpannableString spannableString = new SpannableString("亲爱的用户，我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们产品前，请您认真阅读《用户协议》及《隐私政策》的全部内容，您同意并接受全部条款后方可开始使用我们的产品和服务，感谢您的信任。");

            ClickableSpan span = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_Integer", HtmlFragment.USER_AGREEMENT);
                    startActivityForFragment(HtmlFragment.class, bundle);

                }
            };
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // The ranges 54–60 and 61–67 are hard-coded offsets into the notice text above.
            // Changing that text requires recomputing them, or the links and styling land on other
            // characters.
            spannableString.setSpan(span, 54, 60, Spanned.SPAN_MARK_MARK);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            spannableString.setSpan(colorSpan, 54, 60, Spanned.SPAN_MARK_MARK);

            RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(1.2f);
            spannableString.setSpan(sizeSpan01, 54, 60, Spanned.SPAN_MARK_MARK);

            ClickableSpan span2 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_Integer", HtmlFragment.USER_PRIVET);
                    startActivityForFragment(HtmlFragment.class, bundle);

                }
            };
            // The movement method is what lets the ClickableSpans receive taps; without it the
            // links would not respond.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(span2, 61, 67, Spanned.SPAN_MARK_MARK);

            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            spannableString.setSpan(colorSpan2, 61, 67, Spanned.SPAN_MARK_MARK);

            RelativeSizeSpan sizeSpan02 = new RelativeSizeSpan(1.2f);
            spannableString.setSpan(sizeSpan02, 61, 67, Spanned.SPAN_MARK_MARK);

            tv_content.setText(spannableString);
        }

        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.setButton(dialog.BUTTON_POSITIVE, "同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Uses the same preference file and key that gotoDesktopFragment reads. commit
                // writes synchronously, so the following call sees the flag as true and proceeds
                // to the main screen.
                SharedPreferences sharePref = SplashActivity.this.getSharedPreferences(Canstants.class.getSimpleName(), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putBoolean("android_isFirstLauch", true);
                editor.commit();
                gotoDesktopFragment();
            }
        });
        dialog.setButton(dialog.BUTTON_NEGATIVE, "不同意", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining terminates the process instead of just closing the activity.
                System.exit(0);
            }
        });
        // Both settings force the user to press one of the two buttons; back presses and outside
        // taps do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
