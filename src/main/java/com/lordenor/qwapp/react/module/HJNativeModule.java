/*
 * Exposes navigation and analytics calls to React Native JavaScript under the module name
 * "HJNativeModule". Most methods put string- or int-keyed extras into a Bundle and open a fragment
 * class through NavUtils on the current activity. A few go through login checks, StatService
 * events or a local broadcast. Nearly every method depends on getCurrentActivity(), so results
 * depend on which activity hosts the React view at call time.
 */
package com.lordenor.qwapp.react.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.mobstat.StatService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.bbs.MessageCenterFragment;
import com.lordenor.qwapp.ui.categorys.fragment.CategoryHomeFragment;
import com.lordenor.qwapp.ui.categorys.fragment.SearchHomeFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyDetailFragment;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.shopping.GoodsDetailRootFragemet;
import com.lordenor.qwapp.ui.shopping.IntegralShoppingFragment;
import com.lordenor.qwapp.ui.shopping.PromotionFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;
import com.lordenor.qwapp.ui.user.SignActivity;
import com.lordenor.qwapp.ui.user.SignGoodsFragment;
import com.lordenor.qwapp.ui.user.UserInfoFragment;
import com.lordenor.qwapp.util.NavUtils;

import rx.Subscription;

public class HJNativeModule extends ReactContextBaseJavaModule {

    /**
     * Receivers must register for this action and read the int from this extra key to get the
     * scroll state sent by homeScrollStateCallBack.
     */
    public static final String RNHOME_SCROLL_ACTION = "com.solvotra.home.state";
    public static final String RNHOME_SCROLL_STATE = "state";

    public HJNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches the methods below through NativeModules under this name.
        return "HJNativeModule";
    }

    @ReactMethod
    public void goToActivity(int intent_nav, String link_url, String ad_name, int ad_id_page, String ad_id) {
        if ("qdyl".equals(link_url)) {
            if (getCurrentActivity() != null) {
                if (_isUserLogin()) {
                    // React methods do not run on the main thread, so the activity start is posted
                    // to the UI thread. The activity is checked again inside the runnable because
                    // it may be gone by the time it runs.
                    getCurrentActivity().runOnUiThread(() -> {
                        if (getCurrentActivity() != null) {
                            Intent intent = new Intent(getCurrentActivity(), SignActivity.class);
                            getCurrentActivity().startActivity(intent, null);
                        }
                    });
                } else {
                    startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
                }
            }

        } else if ("qbfl".equals(link_url)) {
            goToCategoryHome(false);
        } else if ("community".equals(link_url)) {
            goToCommunity();
        } else {
            HomeEntity.gotoActivity(intent_nav, link_url, ad_name, getCurrentActivity(), null, ad_id_page, ad_id);
        }
    }

    @ReactMethod
    public void goToCategoryHome(boolean isStatistics) {
        if (isStatistics)
            StatService.onEvent(getCurrentActivity(), "homeTopCategory", "首页顶部左侧--分类");
        startActivityForFragment(CategoryHomeFragment.class, null);
    }

    @ReactMethod
    public void goToGoodsDetail(String goodId, String special_type, String special_id, String zt_id, String referer_type, String goods_attr) {
        // An empty string means absent, and none of the last five arguments may be null because
        // equals is called on each one.
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", String.valueOf(goodId));
        if (!zt_id.equals("")) {
            bundle.putString("topic_id", zt_id);
        }
        if (!special_id.equals("") && !special_type.equals("")) {
            // Added only when both values are non-empty, stored in the order id, then type.
            bundle.putStringArray("extra_Strings", new String[]{special_id, special_type});
        }

        if (!referer_type.equals("")) {
            // Parsed as an int, so a non-numeric value such as "x" throws NumberFormatException.
            bundle.putInt("referer_type", Integer.valueOf(referer_type));
        }
        if (!goods_attr.equals("")) {
            bundle.putInt("extra_Integer", Integer.valueOf(goods_attr));
        }
        startActivityForFragment(GoodsDetailRootFragemet.class, bundle);
    }

    @ReactMethod
    public void goToOnlineService() {
        startActivityForFragment(OnlineServiceFragment.class, null);
    }

    @ReactMethod
    public void goToSearchHome() {
        startActivityForFragment(SearchHomeFragment.class, null);
    }


    @ReactMethod
    public void goToDailyDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        startActivityForFragment(DailyDetailFragment.class, bundle);
    }

    @ReactMethod
    public void goToSignGood(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_String", url);
        // Request code 572 lets the current activity's onActivityResult pick out the result of
        // this screen.
        startActivityForFragmentForResult(SignGoodsFragment.class, bundle, 572);
    }

    @ReactMethod
    public void goBack() {
        // Finishes whichever activity currently hosts the React view.
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void goToIntegralShop() {
        startActivityForFragment(IntegralShoppingFragment.class, null);
    }

    @ReactMethod
    public void goToIntegralGoodsDetail(String id) {

        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        // Opens the same fragment as goToIntegralShop and differs only in the id extra.
        startActivityForFragment(IntegralShoppingFragment.class, bundle);
    }

    @ReactMethod
    public void goToWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", url);
        // HtmlFragment.BROWSER under extra_Integer selects browser mode, with the page URL carried
        // in extra_id.
        bundle.putInt("extra_Integer", HtmlFragment.BROWSER);
        startActivityForFragment(HtmlFragment.class, bundle);
    }

    @ReactMethod
    public void goToSignRule() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_Integer", HtmlFragment.SIGN_RULE);
        startActivityForFragment(HtmlFragment.class, bundle);
    }

    @ReactMethod
    public void goToCommunity() {
        Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so that
        // instance comes to the front and receives the value 2 under extra_Integer.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_Integer", 2);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void goToPromotion() {
        startActivityForFragment(PromotionFragment.class, new Bundle());
    }

    @ReactMethod
    public void goToMessageCenter() {
        // Users who are not logged in are sent to the login fragment class instead.
        if(this._isUserLogin()){
            startActivityForFragment(MessageCenterFragment.class, new Bundle());
        }else{
            startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
        }
    }

    @ReactMethod
    public void goToUserInfo() {
        startActivityForFragment(UserInfoFragment.class, null);
    }


    @ReactMethod
    public void signSuccess() {
        // Only records RESULT_OK for the activity; the result reaches a caller after that activity
        // finishes.
        getCurrentActivity().setResult(Activity.RESULT_OK);
    }

    @ReactMethod
    public void statEvent(String id, String label) {
        StatService.onEvent(getCurrentActivity(), id, label);
    }

    @ReactMethod
    public void homeScrollStateCallBack(int state) {

        Intent intent = new Intent(RNHOME_SCROLL_ACTION);
        intent.putExtra(RNHOME_SCROLL_STATE,state);
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(getCurrentActivity()).sendBroadcast(intent);
    }


    private Subscription timerSubscription;


    /**
     * Both helpers pass the current activity, which can be null when no activity is attached.
     */
    public void startActivityForFragment(Class<? extends Fragment> cls, Bundle bundle) {
        NavUtils.startActivityForFragment(getCurrentActivity(), cls, bundle);
    }

    public void startActivityForFragmentForResult(Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        NavUtils.startActivityForFragmentForResult(getCurrentActivity(), cls, bundle, requestCode);
    }


    public boolean _isUserLogin() {
        return UserManager.getInstance().isLogin();
    }
}
