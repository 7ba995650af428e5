/*
 * Fetches device data for the desktop, stores its cart count and settings in preferences, passes
 * them to an attached DeskTopView and then starts a template request whose result goes into
 * TemplateManage. attachView must come before the requests for results to reach the screen. After
 * detachView the callbacks still run but skip the view, and onDeviceDataSuccess returns before
 * saving anything. initShopCar reads the stored cart count back, and updateUserInfo reloads the
 * user on its own.
 */
package com.lordenor.qwapp.ui.home.presenter;

import android.support.v4.app.FragmentActivity;

import com.lordenor.qwapp.api.DeviceDataService;
import com.lordenor.qwapp.base.BaseModel;
import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.entity.TokenBaseEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.http.BaseSubscriber;
import com.lordenor.qwapp.http.RetrofitUtil;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.home.model.DeskTopView;
import com.zhusx.core.network.HttpRequest;

/**
 * 桌面: 设备数据 (登录状态、购物车数量、社区和应用推荐开关、微信号), 用户信息刷新和模板图标。
 */
public class DeskPresenter {

    /**
     * Null while detached; each callback checks it, because a response can arrive after the screen
     * is gone.
     */
    private DeskTopView view;

    public void attachView(DeskTopView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * 购物车角标: 购物车页和设备数据记下的商品数
     */
    public void initShopCar() {
        if (view != null) {
            // Gives 0 until a device data response has stored a count.
            view.updateCarNumber(PreferenceManager.getInt(PreferenceManager.PreKey.i购物车商品数, 0));
        }
    }

    public void getDeviceData(FragmentActivity activity) {
        if (view != null) {
            view.showProgress();
        }
        // hideProgress runs on both outcomes, so every showProgress is matched once the request
        // ends.
        new LoadData<TokenBaseEntity>(LoadData.Api.设备数据, activity)._setOnLoadingListener(new SimpleLoadListener<TokenBaseEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, com.zhusx.core.network.HttpResult<TokenBaseEntity> t) {
                if (view != null) {
                    view.hideProgress();
                }
                onDeviceDataSuccess(t.getData());
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, com.zhusx.core.network.HttpResult<TokenBaseEntity> t, boolean isApiError, String errorMessage) {
                if (view != null) {
                    view.hideProgress();
                    view.getDeviceDataError();
                }
            }
        })._loadData();
    }

    public void onDeviceDataSuccess(TokenBaseEntity data) {
        if (view == null) {
            return;
        }
        PreferenceManager.putInt(PreferenceManager.PreKey.i购物车商品数, data.carts_count);
        // A server flag counts as on only when it is exactly 1; 0 or any other value turns the
        // feature off.
        PreferenceManager.putBoolean(PreferenceManager.PreKey.b显示趣ing, data.channel_show == 1);
        PreferenceManager.putString(PreferenceManager.PreKey.s微信小号, data.wx_number);
        PreferenceManager.putString(PreferenceManager.PreKey.s微信中文名, data.wx_number_name);
        PreferenceManager.putString(PreferenceManager.PreKey.s微信图片, data.wx_icon_img);
        PreferenceManager.putString(PreferenceManager.PreKey.s结算微信号, data.pb_number);
        PreferenceManager.putString(PreferenceManager.PreKey.s结算微信图片, data.pb_bg_img);
        view.updateCarNumber(data.carts_count);
        view.setQuingVisibility(data.channel_show == 1);
        view.setAppRecommend(data.apps_show == 1);
        view.isUserLogin(data.is_login == 1);
        // The template is requested only after device data succeeds, so a failed device load also
        // leaves the tab icons unchanged.
        _loadTemplate();
    }

    /**
     * 刷新已登录用户的信息; 失败时用缓存的用户
     */
    public void updateUserInfo(FragmentActivity activity) {
        new LoadData<UserInfoEntity>(LoadData.Api.用户信息, activity)._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, com.zhusx.core.network.HttpResult<UserInfoEntity> t) {
                if (view != null) {
                    // Success passes the fresh user to getDeviceDataSuccess; failure reuses
                    // getDeviceDataError, so the view cannot tell this failure from a device data
                    // failure.
                    view.getDeviceDataSuccess(t.getData());
                }
            }

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, com.zhusx.core.network.HttpResult<UserInfoEntity> t, boolean isApiError, String errorMessage) {
                if (view != null) {
                    view.getDeviceDataError();
                }
            }
        })._loadData();
    }

    /**
     * 模板决定底部标签的图标
     */
    private void _loadTemplate() {
        DeviceDataService service = RetrofitUtil.createApi(null, DeviceDataService.class);
        BaseModel.toSubscribe(service.getTemplate(), new BaseSubscriber<HttpResult<TemplateEntity>>() {
            @Override
            public void onNext(HttpResult<TemplateEntity> result) {
                // A reply with a code other than 200, or with no data, becomes an error carrying
                // the server message, so the view receives getTemplateError in that case too.
                if (result.code != 200 || result.data == null) {
                    onError(new IllegalStateException(result.message));
                    return;
                }
                // The template is stored before the view is told, so getTemplateSuccess can
                // already read it from TemplateManage.
                TemplateManage.getInstance().setTemplate(result.data);
                if (view != null) {
                    view.getTemplateSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber's own error handling runs before the view is told.
                super.onError(e);
                if (view != null) {
                    view.getTemplateError();
                }
            }
        });
    }
}
