/*
 * Runs the app's bottom-tab desktop, where six tab text views switch one content container between
 * page fragments that are created on first use. Pages are hidden rather than removed, so each
 * keeps its state. A presenter attached in onViewCreated reports cart counts, device data, login
 * and template results back through the DeskTopView callbacks. A local broadcast receiver tracks a
 * state sent by the React Native home page, which changes the home tab's label and icon and turns
 * a repeat home tap into a scroll-to-top event. On first run without a stored install channel, the
 * fragment tries to read one from clipboard JSON.
 */
package com.lordenor.qwapp.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lordenor.qwapp.AppApplication;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.listener.ShopCarChangeListener;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.TemplateManage;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.bbs.BBSHomeFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyHomeFragment;
import com.lordenor.qwapp.ui.home.model.DeskTopView;
import com.lordenor.qwapp.ui.home.presenter.DeskPresenter;
import com.lordenor.qwapp.ui.shopping.ShoppingCarFragment;
import com.lordenor.qwapp.ui.user.UserCenterFragment;
import com.lordenor.qwapp.util.UnitUtils;
import com.lordenor.qwapp.widget.BadgeView;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桌面
 *
 */
public class DesktopFragment extends _BaseFragment implements DeskTopView {

    @BindView(R.id.tabSpec_home)
    public TextView homeTabTv;

    @BindView(R.id.tabSpec_cat)
    public TextView categoryTabTv;

    @BindView(R.id.tabSpec_community)
    public TextView dailyTabTv;

    @BindView(R.id.tabSpec_car)
    public TextView shopCarTabTv;

    @BindView(R.id.tabSpec_user)
    public TextView userCenterTabTv;

    /**
     * Badge drawn over the cart tab; it stays null until initViews runs, so cart count callbacks
     * need initViews to have run first.
     */
    private BadgeView shopCarNum;

    @BindView(R.id.tabSpec_bbs)
    public TextView bbsTv;

    private FragmentManager fragmentManager;
    //首页
    private HomeBaseFragment homePageFragment;
    //分类
    private Fragment categoryHomeFragment;
    //购物车
    private ShoppingCarFragment shoppingCartFragment;
    //用户中心
    private UserCenterFragment userCenterFragment;
    /**
     * The page now visible in the content container. It is null until the first setSelect and is
     * compared by identity to decide what to hide and which home icon to draw.
     */
    private Fragment currentFragment;

    private DailyHomeFragment dailyHomeFragment;
    //社区
    private Fragment bbsHomeFragment;

    private DeskPresenter deskPresenter;
    private BroadcastReceiver receiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_desktop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound before setSelect and initViews below, which read the tab views.
        ButterKnife.bind(this, view);
        deskPresenter = new DeskPresenter();
        // The presenter is attached before initViews and initData because both call into it, and
        // its answers come back through this view.
        deskPresenter.attachView(this);
        fragmentManager = getFragmentManager();
        // Selecting home first creates the home page and makes it current before the later calls
        // in this method.
        setSelect(homeTabTv);
        initViews();
        initData();
        initReceiver();

        // 安装渠道未知时，尝试从剪贴板中的 JSON 读取 hj_channel
        String channel = PreferenceManager.getString(PreferenceManager.PreKey.s安装渠道, null);
        // A stored channel skips this whole block, so the clipboard is consulted only until one
        // channel has been saved.
        if (channel == null) {
            Activity activity = getActivity();
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item's text is used; if that item has no text, channel stays
                // null and parsing is skipped.
                CharSequence sequence = clipData.getItemAt(0).getText();
                if (sequence != null) {
                    channel = sequence.toString();
                }
                if (channel != null) {
                    try {
                        // The clip must be a JSON object with an hj_channel field. For example,
                        // {"hj_channel":"abc"} yields "abc", while plain text or an object lacking
                        // that key throws JSONException and resets channel to null.
                        JSONObject jObject = new JSONObject(channel);
                        channel = jObject.getString("hj_channel");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        channel = null;
                    }
                }
            }
            // A found channel is persisted so later launches skip the lookup. Otherwise a
            // browser-mode HtmlFragment is added to the host activity's ll_container_html
            // container and nothing is saved, so the check repeats on the next view creation.
            if (channel != null) {
                PreferenceManager.putString(PreferenceManager.PreKey.s安装渠道, channel);
            } else {
                HtmlFragment fragment = new HtmlFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("extra_Integer", HtmlFragment.BROWSER);
                bundle.putBoolean("extra_boolean", true);
                bundle.putString("extra_id", "https://api.example/help/get_app_source");
                fragment.setArguments(bundle);
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(R.id.ll_container_html, fragment).commit();
            }
        }
    }

    /**
     * Last state reported by the React Native home page. It is 0 by default; 1 switches the home
     * tab to its top label and icon and makes a repeat home tap request scrolling to the top.
     */
    private int rnHomeState = 0;

    private void initReceiver() {
        // Each broadcast overwrites the state, reads a missing extra as 0, and redraws the home
        // tab at once.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                rnHomeState = intent.getIntExtra("state", 0);
                updateHomeTab();
            }
        };
        IntentFilter filter = new IntentFilter("com.solvotra.home.state");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app reach it;
        // it is unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    private void updateHomeTab() {
        // Only template id 0 is handled here; under other templates the home tab keeps the label
        // and icon set by the layout or getTemplateSuccess.
        if (TemplateManage.getInstance().getTemplate().sites_template_id == 0) {
            if (rnHomeState == 1) {
                homeTabTv.setText("顶部");
            } else {
                homeTabTv.setText("首页");
            }
            Drawable drawable;
            // The highlighted icon depends on home being current. For example, state 1 with home
            // visible gives the top icon, while state 1 with the cart visible gives the plain icon
            // but still the top label.
            if (currentFragment == homePageFragment) {
                if (rnHomeState == 1) {
                    drawable = getResources().getDrawable(R.drawable.desktop_home_top);
                } else {
                    drawable = getResources().getDrawable(R.drawable.desktop_home_press);
                }
            } else {
                drawable = getResources().getDrawable(R.drawable.desktop_home);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its intrinsic dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            homeTabTv.setCompoundDrawables(null, drawable, null, null);
        }
    }


    private void unRegistReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    private void initViews() {
        shopCarNum = new BadgeView(getActivity());
        shopCarNum.setTargetView(shopCarTabTv);
        shopCarNum.setTextSize(8f);
        shopCarNum.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        deskPresenter.initShopCar();
        // The community tab is made visible only when the channel name is known, does not end with
        // the excluded suffix, and the stored preference allows it; otherwise it keeps its layout
        // visibility.
        if (Canstants.CHANNEL_NAME != null && !Canstants.CHANNEL_NAME.endsWith("-xiaomi")) {
            if (PreferenceManager.getBoolean(PreferenceManager.PreKey.b显示趣ing, false)) {
                bbsTv.setVisibility(View.VISIBLE);
            }
        }
        // With no config loaded, the category tab is shown. With config, it is shown only when
        // category_hidden is 0, and any other value leaves the layout visibility.
        if (AppApplication.config == null || AppApplication.config.base_data == null) {
            categoryTabTv.setVisibility(View.VISIBLE);
        } else {
            if (AppApplication.config.base_data.category_hidden == 0) {
                categoryTabTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // Cached base data is passed to the presenter as an immediate success, so device data is
        // requested only when no config exists yet.
        if (AppApplication.config != null && AppApplication.config.base_data != null) {
            deskPresenter.onDeviceDataSuccess(AppApplication.config.base_data);
        } else {
            deskPresenter.getDeviceData(getActivity());
        }
    }

    /**
     * Does nothing until the cart tab has been opened once.
     */
    public void refresh() {
        if (shoppingCartFragment != null) {
            shoppingCartFragment.refresh();
        }
    }

    @OnClick({R.id.tabSpec_home, R.id.tabSpec_cat, R.id.tabSpec_community, R.id.tabSpec_car, R.id.tabSpec_user, R.id.tabSpec_bbs})
    public void onTabClick(View view) {
        setSelect(view);
    }

    public void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    private void setSelect(View view) {
        // Each page is created on its first selection and reused afterwards. An unlisted id falls
        // to default, yet the clicked view is still marked selected below.
        switch (view.getId()) {
            case R.id.tabSpec_home:
                if (homePageFragment == null)
                    homePageFragment = new HomePageSelectorFragment();
                // A second home tap while the React Native page reports state 1 resets the state
                // and asks JavaScript to scroll to the top; the page is still re-shown.
                if (currentFragment == homePageFragment && rnHomeState == 1) {
                    rnHomeState = 0;
                    WritableMap event = Arguments.createMap();
                    ReactContext reactContext = ((AppApplication) getActivity().getApplicationContext()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                    sendEvent(reactContext, "RNHOME_SCROLL_TOP", event);
                }
                showHomePage(homePageFragment);
                break;
            case R.id.tabSpec_cat:
                if (categoryHomeFragment == null)
                    categoryHomeFragment = AppUIManage.getInstance().getCategoryPage();
                showHomePage(categoryHomeFragment);
                break;
            case R.id.tabSpec_community:
                if (dailyHomeFragment == null) {
                    dailyHomeFragment = new DailyHomeFragment();
                }
                showHomePage(dailyHomeFragment);
                break;
            case R.id.tabSpec_bbs://社区
                if (bbsHomeFragment == null) {
                    bbsHomeFragment = AppUIManage.getInstance().getCommunicationPage();
                }
                showHomePage(bbsHomeFragment);
                break;
            case R.id.tabSpec_car:
                if (shoppingCartFragment == null) {
                    shoppingCartFragment = AppUIManage.getInstance().getBuyCarPage();
                    // The listener is attached once, at creation, so count changes reported by the
                    // cart page reach the tab badge.
                    shoppingCartFragment.setShopCarChange(new ShopCarChange());
                }
                showHomePage(shoppingCartFragment);
                break;
            case R.id.tabSpec_user:
                if (userCenterFragment == null)
                    userCenterFragment = AppUIManage.getInstance().getUserCenterPage();
                showHomePage(userCenterFragment);
                break;

            default:
                break;
        }
        // All tabs are cleared before the clicked one is marked. updateHomeTab runs last because
        // it reads the currentFragment just set by showHomePage.
        initBottomTv();
        view.setSelected(true);
        updateHomeTab();
    }

    private void initBottomTv() {
        // 将所有的tv设为未选中状态
        homeTabTv.setSelected(false);
        shopCarTabTv.setSelected(false);
        dailyTabTv.setSelected(false);
        userCenterTabTv.setSelected(false);
        categoryTabTv.setSelected(false);
        bbsTv.setSelected(false);
    }

    /**
     * 替换主内容view
     */
    private void showHomePage(Fragment fragment) {
        // Hiding and showing rather than replacing keeps each page's views and state across tab
        // switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss lets this run even after the host has saved its state,
                // at the cost of the change being lost if the host is then recreated.
                transaction.add(R.id.rl_homepage_content, fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        } else {
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.rl_homepage_content, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        currentFragment = fragment;
    }

    /**
     * Lets callers outside this fragment switch tabs; showUserCenter and goOrderList both select
     * the user tab.
     */
    public void showUserCenter() {
        setSelect(userCenterTabTv);
    }

    public void goHomePage() {
        setSelect(homeTabTv);
    }

    public void goOrderList() {
        setSelect(userCenterTabTv);
    }

    /**
     * Selects the community tab whatever its current visibility.
     */
    public void goCommunityPage() {
        setSelect(bbsTv);
    }

    /**
     * Each return to the foreground refreshes an opened cart page and requests the badge count
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
        deskPresenter.initShopCar();
    }

    @Override
    public void getDeviceDataError() {
        UserManager.getInstance().tryReadCacheUserInfo();
    }

    @Override
    public void getDeviceDataSuccess(UserInfoEntity data) {

    }

    @Override
    public void updateCarNumber(int number) {
        shopCarNum.setBadgeCount(number);
    }

    @Override
    public void setQuingVisibility(boolean visible) {
        // Showing applies the same channel check as initViews. Hiding also tells the home page to
        // hide its daily section, so it relies on the home page created by the first setSelect.
        if (visible) {
            if (Canstants.CHANNEL_NAME != null && !Canstants.CHANNEL_NAME.endsWith("-xiaomi")) {
                bbsTv.setVisibility(View.VISIBLE);
            }
        } else {
            homePageFragment.setHideDaily();
            bbsTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void isUserLogin(boolean flag) {
        // Only a logged-in user triggers a user info update; false does nothing.
        if (flag) {
            deskPresenter.updateUserInfo(getActivity());
        }
    }

    @Override
    public void setAppRecommend(boolean show) {
        if (show) {
            // When show is true, the user center fragment is created if needed, without being
            // shown, so the recommendation is set on the instance the tab will later display.
            if (userCenterFragment == null)
                userCenterFragment = AppUIManage.getInstance().getUserCenterPage();
            userCenterFragment.showRecommend();
        }
    }


    /**
     * Request code matched in onActivityResult; results for other codes are ignored here.
     */
    private final int BBS_SELECT_SEX_ID = 632;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the community tab is selected. The BBSHomeFragment made here is used only if
        // that tab's page was not already created through AppUIManage.
        if (requestCode == BBS_SELECT_SEX_ID && resultCode == Activity.RESULT_OK) {
            if (bbsHomeFragment == null)
                bbsHomeFragment = new BBSHomeFragment();
            setSelect(bbsTv);
        }
    }

    public class ShopCarChange implements ShopCarChangeListener {

        @Override
        public void numChange(String num) {
            // The count arrives as text; a non-numeric string makes Integer.parseInt throw
            // NumberFormatException.
            updateCarNumber(Integer.parseInt(num));
        }
    }

    @Override
    public void getTemplateSuccess() {
        Drawable drawableHome = TemplateManage.getInstance().getDrawable("desktop_home_selector", getContext());
        // Template drawables replace five tab icons, all but the daily tab's, and only when the
        // home selector exists. Each is sized to 25 dp converted to pixels, so all icons share one
        // size whatever the images' own dimensions.
        if (drawableHome != null) {
            int size = UnitUtils.dip2px(getContext(), 25);
            drawableHome.setBounds(0, 0, size, size);
            homeTabTv.setCompoundDrawables(null, drawableHome, null, null);
            Drawable drawableCategory = TemplateManage.getInstance().getDrawable("desktop_search_selector", getContext());
            drawableCategory.setBounds(0, 0, size, size);
            categoryTabTv.setCompoundDrawables(null, drawableCategory, null, null);
            Drawable drawableShop = TemplateManage.getInstance().getDrawable("desktop_shopcar_selector", getContext());
            drawableShop.setBounds(0, 0, size, size);
            shopCarTabTv.setCompoundDrawables(null, drawableShop, null, null);
            Drawable drawableUser = TemplateManage.getInstance().getDrawable("desktop_user_selector", getContext());
            drawableUser.setBounds(0, 0, size, size);
            userCenterTabTv.setCompoundDrawables(null, drawableUser, null, null);
            Drawable drawableBbs = TemplateManage.getInstance().getDrawable("desktop_circle_selector", getContext());
            drawableBbs.setBounds(0, 0, size, size);
            bbsTv.setCompoundDrawables(null, drawableBbs, null, null);
        }
    }

    @Override
    public void getTemplateError() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter and unregistering the receiver stops callbacks and broadcasts
        // from reaching views that no longer exist.
        deskPresenter.detachView();
        unRegistReceiver();
    }

    @SuppressWarnings({"TryWithIdenticalCatches", "JavaReflectionInvocation"})
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child fragment manager field to null by
            // reflection. If the field cannot be found or set, the exception is printed and
            // detaching continues.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");//利用反射，清空mChildFragmentManager
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
