/*
 * Renders the user centre screen: account header, sign-in state, order shortcuts with count
 * badges, message counters, a support card and links to other screens, switching between a
 * logged-in layout and a guest layout. onViewCreated looks up the views in bindSubViews, wires
 * every click through bindViewClick to goOrderList or onItemClick, and sets up the userData
 * request. It then calls initWidget, which draws the cached user, registers for login changes and
 * attaches the scroll-driven title bar, before starting the first load. The load result,
 * onUserLoginChange and onActivityResult all feed updateUserData or patch the same view fields.
 * onResume, onPause and onHiddenChanged share the isPageEnd flag so that each StatService page
 * start gets exactly one matching end.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.solvotra.ha.R;
import com.lordenor.qwapp.AppManage.AppUIManage;
import com.lordenor.qwapp.base.BaseActivity;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.HomeEntity;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.receiver.UserChangeReceiver;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.bbs.BBSChooseSexFragment;
import com.lordenor.qwapp.ui.bbs.BBSUserCenterFragment;
import com.lordenor.qwapp.ui.bbs.MessageCenterFragment;
import com.lordenor.qwapp.ui.home.MainActivity;
import com.lordenor.qwapp.ui.shopping.IntegralShoppingFragment;
import com.lordenor.qwapp.widget.BadgeView;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.VerticalScrollView;
import com.lordenor.qwapp.widget.dialog.SignGoodsDialog;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Views;

/**
 * Implements UserChangeListener so that the receiver registered in initWidget calls
 * onUserLoginChange on each login or logout.
 */
public class UserCenterFragment extends _BaseFragment implements UserChangeReceiver.UserChangeListener {
	/**
	 * Any of these view fields can be null after bindSubViews, because findViewById returns null
	 * for an id that the inflated layout lacks; that is why each use further down checks for null
	 * first.
	 */
	@BindView(R.id.iv_head)
	SimpleImageView headImg;
	@BindView(R.id.tv_name)
	TextView        nameTv;
	@BindView(R.id.iv_level)
	TextView        levelTv;
	@BindView(R.id.btn_signIn)
	TextView        signInTv;
	@BindView(R.id.tv_loginIn)
	View            loginView;

	@BindView(R.id.tv_collect)
	TextView collectTv;
	@BindView(R.id.tv_history)
	TextView historyTv;
	@BindView(R.id.tv_send)
	TextView sendTv;
	@BindView(R.id.tv_follow)
	TextView followTv;
	@BindView(R.id.tv_fen)
	TextView fenTv;

	@BindView(R.id.layout_collect)
	View       collectV;
	@BindView(R.id.layout_history)
	ViewGroup  historyV;
	@BindView(R.id.layout_send)
	ViewGroup  sendV;
	@BindView(R.id.layout_follow)
	ViewGroup  followV;
	@BindView(R.id.layout_fen)
	ViewGroup  fenV;

	@BindView(R.id.scrollView)
	VerticalScrollView scrollView;
	@BindView(R.id.layout_top)
	View               topLayout;
	@BindView(R.id.layout_title)
	View               titleV;
	@BindView(R.id.tv_title_sign)
	TextView           titleSignTv;
	@BindView(R.id.tv_title_image)
	SimpleImageView    titleHeadImg;
	@BindView(R.id.tv_title_name)
	TextView           titleNameTv;
	@BindView(R.id.iv_image)
	SimpleImageView    adImg;
	@BindView(R.id.tv_circle)
	View               circleView;
	/** Where circleView sits in the layout, kept so that it can be put back once removed. */
	ViewGroup          circleParent;
	/**
	 * Index of circleView within circleParent. updateUserData passes it to addView, so a
	 * re-inserted circle entry returns to its old position rather than going to the end of its
	 * parent.
	 */
	int                circleIndex;
	/**
	 * Passed to UserMoreFragment under the key "kefuPhone". onViewCreated fills it only while it
	 * is still null, so a value assigned before the view is created is kept.
	 */
	public String kefuPhone;//客服电话

	@BindView(R.id.pull_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Request code shared by the UserInfoFragment and UserMoreFragment launches; on RESULT_OK,
	 * onActivityResult redraws name, level and avatars from UserManager.
	 */
	public final int REQUEST_USER_INFO_ID = 10004;
	@BindView(R.id.rlayout_weinxin)
	RelativeLayout  weixinLayout;
	@BindView(R.id.tv_weixin_code)
	TextView        weixinTv;
	@BindView(R.id.tv_weixin_tip)
	TextView        weixinTipTv;
	@BindView(R.id.iv_weixin_avstar)
	SimpleImageView weixinIv;

	@BindView(R.id.flayout_order_comment)
	FrameLayout orderCommentLayout;

	/**
	 * Fills every view field from the inflated layout and then gives every view found the shared
	 * click listener. It must run before initWidget or updateUserData, since both read these
	 * fields and circleParent.
	 */
	public void bindSubViews(View v) {
		headImg = (SimpleImageView) v.findViewById(R.id.iv_head);
		nameTv = (TextView) v.findViewById(R.id.tv_name);
		levelTv = (TextView) v.findViewById(R.id.iv_level);
		signInTv = (TextView) v.findViewById(R.id.btn_signIn);
		loginView = v.findViewById(R.id.tv_loginIn);
		collectTv = (TextView) v.findViewById(R.id.tv_collect);
		historyTv = (TextView) v.findViewById(R.id.tv_history);
		sendTv = (TextView) v.findViewById(R.id.tv_send);
		followTv = (TextView) v.findViewById(R.id.tv_follow);
		fenTv = (TextView) v.findViewById(R.id.tv_fen);
		collectV = v.findViewById(R.id.layout_collect);
		historyV = (ViewGroup) v.findViewById(R.id.layout_history);
		sendV = (ViewGroup) v.findViewById(R.id.layout_send);
		followV = (ViewGroup) v.findViewById(R.id.layout_follow);
		fenV = (ViewGroup) v.findViewById(R.id.layout_fen);
		scrollView = (VerticalScrollView) v.findViewById(R.id.scrollView);
		topLayout = v.findViewById(R.id.layout_top);
		titleV = v.findViewById(R.id.layout_title);
		titleSignTv = (TextView) v.findViewById(R.id.tv_title_sign);
		titleHeadImg = (SimpleImageView) v.findViewById(R.id.tv_title_image);
		titleNameTv = (TextView) v.findViewById(R.id.tv_title_name);
		adImg = (SimpleImageView) v.findViewById(R.id.iv_image);
		circleView = v.findViewById(R.id.tv_circle);
		// Parent and index are captured here because the circle view is still attached at this
		// point; once updateUserData removes it, getParent returns null and its position could no
		// longer be read.
		if (circleView != null) {
			circleParent = (ViewGroup) circleView.getParent();
			circleIndex = circleParent.indexOfChild(circleView);
		}
		mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.pull_layout);
		// A layout may use either id for the refresh container; pull_layout is tried first.
		if (mSwipeRefreshLayout == null) {
			mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
		}
		weixinLayout = (RelativeLayout) v.findViewById(R.id.rlayout_weinxin);
		weixinTv = (TextView) v.findViewById(R.id.tv_weixin_code);
		weixinTipTv = (TextView) v.findViewById(R.id.tv_weixin_tip);
		weixinIv = (SimpleImageView) v.findViewById(R.id.iv_weixin_avstar);
		orderCommentLayout = (FrameLayout) v.findViewById(R.id.flayout_order_comment);
		// Containers such as scrollView and the refresh layout get the listener too, but their ids
		// match no case in onItemClick, so clicks on them do nothing.
		bindViewClick(headImg);
		bindViewClick(nameTv);
		bindViewClick(levelTv);
		bindViewClick(signInTv);
		bindViewClick(loginView);
		bindViewClick(collectTv);
		bindViewClick(historyTv);
		bindViewClick(sendTv);
		bindViewClick(followTv);
		bindViewClick(fenTv);
		bindViewClick(collectV);
		bindViewClick(historyV);
		bindViewClick(sendV);
		bindViewClick(followV);
		bindViewClick(fenV);
		bindViewClick(scrollView);
		bindViewClick(topLayout);
		bindViewClick(titleV);
		bindViewClick(titleSignTv);
		bindViewClick(titleHeadImg);
		bindViewClick(titleNameTv);
		bindViewClick(adImg);
		bindViewClick(circleView);
		bindViewClick(mSwipeRefreshLayout);
		bindViewClick(weixinLayout);
		bindViewClick(weixinTv);
		bindViewClick(weixinTipTv);
		bindViewClick(weixinIv);
		bindViewClick(orderCommentLayout);
		// Some clickable views have no field and are bound only by id here. Binding a view a
		// second time just replaces its listener with an equal one.
		bindViewClick(v.findViewById(R.id.tv_order));
		bindViewClick(v.findViewById(R.id.tv_order_1));
		bindViewClick(v.findViewById(R.id.tv_order_2));
		bindViewClick(v.findViewById(R.id.tv_order_3));
		bindViewClick(v.findViewById(R.id.tv_order_4));
		bindViewClick(v.findViewById(R.id.iv_head));
		bindViewClick(v.findViewById(R.id.tv_private));
		bindViewClick(v.findViewById(R.id.tv_service));
		bindViewClick(v.findViewById(R.id.tv_coupons));
		bindViewClick(v.findViewById(R.id.tv_shopping));
		bindViewClick(v.findViewById(R.id.tv_setting));
		bindViewClick(v.findViewById(R.id.btn_signIn));
		bindViewClick(v.findViewById(R.id.tv_title_sign));
		bindViewClick(v.findViewById(R.id.tv_loginIn));
		bindViewClick(v.findViewById(R.id.layout_collect));
		bindViewClick(v.findViewById(R.id.layout_history));
		bindViewClick(v.findViewById(R.id.tv_account));
		bindViewClick(v.findViewById(R.id.tv_circle));
		bindViewClick(v.findViewById(R.id.tv_help));
		bindViewClick(v.findViewById(R.id.tv_title_image));
		bindViewClick(v.findViewById(R.id.tv_title_name));
		bindViewClick(v.findViewById(R.id.layout_send));
		bindViewClick(v.findViewById(R.id.layout_follow));
		bindViewClick(v.findViewById(R.id.layout_fen));
		bindViewClick(v.findViewById(R.id.iv_weixin_add));
		bindViewClick(v.findViewById(R.id.iv_weixin_close));
		bindViewClick(v.findViewById(R.id.tv_name));
		bindViewClick(v.findViewById(R.id.layout_coupons));
	}

	/**
	 * Tolerates a null view, so ids missing from the layout are skipped. The five order ids go to
	 * goOrderList and every other id goes to onItemClick, which ignores ids it has no case for.
	 */
	public void bindViewClick(View view) {
		if (view != null)
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.tv_order:
						case R.id.tv_order_1:
						case R.id.tv_order_2:
						case R.id.tv_order_3:
						case R.id.tv_order_4:
							goOrderList(v);
							break;
						default:
							onItemClick(v);
							break;
					}
				}
			});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_center, container, false);
	}

	int defaultAvatarRes = R.drawable.user_avatar;

	/**
	 * Order matters here: views are bound, pull-to-refresh is disabled until updateUserData
	 * enables it for a logged-in user, defaults are filled in, and the loader is built before
	 * initWidget and the first refreshUserInfo use it.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindSubViews(view);
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setEnabled(false);
		}
		// Guest greeting used by the logged-out branch of updateUserData; it is set only if
		// nothing was assigned earlier.
		if (normName == null) {
			normName = "游客,您好";
		}
		if (kefuPhone == null) {
			kefuPhone = "4000000000";
		}
		// Substring tests run in this order and the first match wins; a channel name containing
		// both "ha" and "cs-" gets user_avatar5 because "ha" is tested first. When nothing
		// matches, user_avatar stays.
		if (Canstants.CHANNEL_NAME.contains("ja"))
			defaultAvatarRes = R.drawable.user_avatar1;
		else if (Canstants.CHANNEL_NAME.contains("91"))
			defaultAvatarRes = R.drawable.user_avatar2;
		else if (Canstants.CHANNEL_NAME.contains("qwsc"))
			defaultAvatarRes = R.drawable.user_avatar3;
		else if (Canstants.CHANNEL_NAME.contains("aqq"))
			defaultAvatarRes = R.drawable.user_avatar4;
		else if (Canstants.CHANNEL_NAME.contains("ha")) {
			defaultAvatarRes = R.drawable.user_avatar5;
		} else if (Canstants.CHANNEL_NAME.contains("cs-")) {
			defaultAvatarRes = R.drawable.user_avatar6;
		} else if (Canstants.CHANNEL_NAME.contains("xqt-")) {
			defaultAvatarRes = R.drawable.user_avatar7;
		} else if (Canstants.CHANNEL_NAME.contains("quwang-")) {
			defaultAvatarRes = R.drawable.user_avatar8;
		} else if (Canstants.CHANNEL_NAME.contains("meise-")) {
			defaultAvatarRes = R.drawable.user_avatar1;
		} else if (Canstants.CHANNEL_NAME.contains("aipao-")) {
			defaultAvatarRes = R.drawable.user_avatar2;
		} else if (Canstants.CHANNEL_NAME.contains("wanwu-")) {
			defaultAvatarRes = R.drawable.user_avatar3;
		} else if (Canstants.CHANNEL_NAME.contains("xiangai-")) {
			defaultAvatarRes = R.drawable.user_avatar4;
		}

		// The privacy link opens HtmlFragment, passing HtmlFragment.USER_PRIVET under
		// "extra_Integer" to select the page.
		TextView privacyTv = (TextView) view.findViewById(R.id.ucenter_prive_view);
		if (privacyTv != null) {
			privacyTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("extra_Integer", HtmlFragment.USER_PRIVET);
					startActivityForFragment(HtmlFragment.class, bundle);
				}
			});
		}
		// While the b是否启动线上地址 preference is false, a weight of 0 gives the order comment frame no
		// share of the free space in its row. The cast requires that its parent be a LinearLayout.
		if (!PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false)) {
			if (orderCommentLayout != null) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderCommentLayout.getLayoutParams();
				params.weight = 0;
				orderCommentLayout.setLayoutParams(params);
			}
		}
		// Channels whose name contains "xiaomi" hide that frame completely, whatever the
		// preference above says.
		if (Canstants.CHANNEL_NAME.contains("xiaomi")) {
			View ordcommentV = view.findViewById(R.id.flayout_order_comment);
			if (ordcommentV != null) ordcommentV.setVisibility(View.GONE);
		}
		// Both callbacks stop the refresh spinner, so a pull always ends whether the request fails
		// or succeeds.
		userData = new LoadData<>(LoadData.Api.用户信息, this);
		userData._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>() {
			@Override
			public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity>
					result, boolean isApiError, String errorMessage) {
				if (mSwipeRefreshLayout != null)
					mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> result) {
				// Nothing is drawn unless both the entity and adImg exist. A user_id of "0" skips
				// the profile update, and an ad_id of "0" leaves the ad image as it is; otherwise
				// the ad image is shown and a tap hands ad_info to HomeEntity.gotoActivity.
				final UserInfoEntity userInfoEntity = result.getData();
				if (userInfoEntity != null && adImg != null) {
					if (userInfoEntity.info != null && !"0".equals(userInfoEntity.info.user_id)) {
						updateUserData(result.getData());
					}
					if (userInfoEntity.ad_info != null && !"0".equals(userInfoEntity.ad_info.ad_id) && adImg != null) {
						adImg.setVisibility(View.VISIBLE);
						_displayFrescoImage(userInfoEntity.ad_info.img_url, adImg);
						adImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								HomeEntity.gotoActivity(userInfoEntity.ad_info, view.getContext());
							}
						});
					}
				}
				if (mSwipeRefreshLayout != null)
					mSwipeRefreshLayout.setRefreshing(false);
			}
		});
		// initWidget draws the cached or guest state straight away; the request started next then
		// overwrites it with fresh data when it completes.
		this.initWidget();
		refreshUserInfo();
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_quwang));
			// While a request is already running, the spinner is cancelled instead of starting a
			// second load of the same data.
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					if (userData._isLoading()) {
						mSwipeRefreshLayout.setRefreshing(false);
					} else {
						refreshUserInfo();
					}
				}
			});
		}
	}

	/**
	 * Does nothing before onViewCreated has built userData.
	 */
	public void refreshUserInfo() {
		if (userData != null)
			userData._loadData();
	}

	/**
	 * Only sets the flag, never clears it; onItemClick passes it to UserMoreFragment as
	 * "extra_boolean".
	 */
	public void showRecommend() {
		isShowRecommend = true;
	}

	/**
	 * Draws from UserManager's cached user when logged in, or the guest layout when not. The cast
	 * means the host activity must be a BaseActivity, or a ClassCastException is thrown.
	 */
	private void initWidget() {
		updateUserData(this._isUserLogin() ? UserManager.getInstance().getUserInfo() : null);
		UserChangeReceiver._registReceiver((BaseActivity) getActivity(), this);
		if (!PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false))
			if (signInTv != null)
				signInTv.setVisibility(View.INVISIBLE);

		// The header is measured once, here. The title bar appears only after the scroll has
		// passed the full header height: with a 300 px header and startY 0, y = 300 keeps it
		// hidden and y = 301 shows it.
		if (topLayout != null) {
			_Views.measureView(topLayout);
			final int currentHeaderHeight = topLayout.getMeasuredHeight();
			if (scrollView != null && titleV != null) {
				// Scroll offset at setup time, subtracted from every later y so that the threshold
				// is measured from where scrolling began.
				final float startY = scrollView.getScrollY();
				scrollView._setOnScrollListener(new VerticalScrollView.OnScrollListener() {
					@Override
					public void onScroll(int l, int y, int oldl, int oldt) {
						if (y - startY <= currentHeaderHeight) {
							// The visibility check avoids posting a new Runnable on every scroll
							// event; only a change of state posts one.
							if (titleV.getVisibility() == View.VISIBLE) {
								titleV.post(new Runnable() {
									@Override
									public void run() {
										titleV.setVisibility(View.INVISIBLE);
									}
								});
							}
						} else if (y - startY > currentHeaderHeight) {
							if (titleV.getVisibility() != View.VISIBLE) {
								titleV.post(new Runnable() {
									@Override
									public void run() {
										titleV.setVisibility(View.VISIBLE);
									}
								});
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Routes clicks by view id; ids without a case do nothing. Entries that need an account open
	 * the login screen from AppUIManage when the user is not logged in.
	 */
	public void onItemClick(View v) {
		switch (v.getId()) {
			case R.id.iv_weixin_close:
				if (weixinLayout != null)
					weixinLayout.setVisibility(View.GONE);
				break;
			case R.id.iv_weixin_add:
				// The WeChat name is copied from UserManager's cached info, not from the last
				// response, and the step dereferences wechat_kefu without a null check.
				ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				//把复制东西放到剪切板。
				clipboardManager.setText(UserManager.getInstance().getUserInfo().wechat_kefu.wechat_name);
				_showToastForBig(CustomToast.ToastStyle.Success, "复制成功，赶快打开微信\r\n添加我为好友吧！\r\n");
				break;
			// Opened for result with REQUEST_USER_INFO_ID so that returning from settings redraws
			// the header.
			case R.id.tv_setting:
				Bundle b = new Bundle();
				b.putBoolean("extra_boolean", isShowRecommend);
				b.putString("kefuPhone", kefuPhone);
				startActivityForFragmentForResult(UserMoreFragment.class, b, REQUEST_USER_INFO_ID);
				break;
			case R.id.tv_shopping:
				startActivityForFragment(IntegralShoppingFragment.class, null);
				break;
			case R.id.tv_private:
				startActivityForFragment(UserPrivacyFragment.class, null);
				break;
			// The avatar and name in both the header and the title bar share one action.
			case R.id.iv_head:
			case R.id.tv_title_image:
			case R.id.tv_title_name:
			case R.id.tv_name:
				if (this._isUserLogin()) {
					startActivityForFragmentForResult(UserInfoFragment.class, null, REQUEST_USER_INFO_ID);
				} else {
					startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
				}
				break;
			case R.id.tv_coupons:
			case R.id.layout_coupons:
				if (this._isUserLogin()) {
					startActivityForFragment(CouponFragment.class, null);
				} else {
					startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
				}
				break;
			case R.id.tv_collect:
			case R.id.layout_collect:
				startActivityForFragment(MyCollectFragment.class, null);
				break;
			case R.id.tv_more:
			case R.id.tv_history:
			case R.id.layout_history:
				startActivityForFragment(BrowserHistoryFragment.class, null);
				break;
			case R.id.tv_service:
				startActivityForFragment(OnlineServiceFragment.class, null);
				break;
			case R.id.tv_account:
				if (this._isUserLogin()) {
					startActivityForFragmentForResult(UserInfoFragment.class, null, REQUEST_USER_INFO_ID);
				} else {
					startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
				}
				break;
			case R.id.tv_help:
				startActivityForFragment(HelpFragment.class, null);
				break;
			// A community_sex of 0 sends the user to choose a sex first; any other value opens the
			// community user centre directly.
			case R.id.tv_circle:
				if (this._isUserLogin()) {
					if (UserManager.getInstance().getUserInfo().info.community_sex == 0) {
						startActivityForFragment(BBSChooseSexFragment.class, null);
					} else {
						startActivityForFragment(BBSUserCenterFragment.class, null);
					}
				} else {
					startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
				}
				break;
			// Request code 9999 is the one onActivityResult checks to show the main button as
			// signed in.
			case R.id.btn_signIn:
			case R.id.tv_title_sign:
				if (this._isUserLogin()) {
					startActivityForResult(new Intent(getContext(), SignActivity.class), 9999);
				} else {
					startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
				}
				break;
			case R.id.tv_loginIn:
				startActivityForFragment(AppUIManage.getInstance().getClassForLoginFragment(), null);
				break;
			// Each counter opens MessageCenterFragment on its own tab: send is 1, fen is 2 and
			// follow is 3, so the numbers do not follow the order of the cases.
			case R.id.layout_send:
				Bundle sendBundle = new Bundle();
				sendBundle.putInt("extra_Integer", 1);
				startActivityForFragment(MessageCenterFragment.class, sendBundle);
				break;
			case R.id.layout_follow:
				Bundle followBundle = new Bundle();
				followBundle.putInt("extra_Integer", 3);
				startActivityForFragment(MessageCenterFragment.class, followBundle);
				break;
			case R.id.layout_fen:
				Bundle fenBundle = new Bundle();
				fenBundle.putInt("extra_Integer", 2);
				startActivityForFragment(MessageCenterFragment.class, fenBundle);
				break;
		}
	}

	/**
	 * Logs a StatService event and opens the order list on tab 0 (all) up to 4 (awaiting review).
	 * It is started with ORDER_REQUEST_ID, and a RESULT_OK reloads user info so that the badges
	 * refresh. Only the five order ids reach this method.
	 */
	public void goOrderList(View v) {
		Bundle b = new Bundle();
		switch (v.getId()) {
			case R.id.tv_order:
				StatService.onEvent(v.getContext(), "myToAll", "我-全部");
				b.putInt("extra_Integer", 0);
				break;
			case R.id.tv_order_1:
				StatService.onEvent(v.getContext(), "myToPay", "我-待付款");
				b.putInt("extra_Integer", 1);
				break;
			case R.id.tv_order_2:
				StatService.onEvent(v.getContext(), "myToSend", "我-待发货");
				b.putInt("extra_Integer", 2);
				break;
			case R.id.tv_order_3:
				StatService.onEvent(v.getContext(), "myToReceiving", "我-待收货");
				b.putInt("extra_Integer", 3);
				break;
			case R.id.tv_order_4:
				StatService.onEvent(v.getContext(), "myToEvaluation", "我-待评价");
				b.putInt("extra_Integer", 4);
				break;
		}
		startActivityForFragmentForResult(UserOrderListFragment.class, b, ORDER_REQUEST_ID);
	}

	/**
	 * A non-null entity draws the logged-in layout and null draws the guest layout. The logged-in
	 * branch also expects entity.info, entity.order_info and the cached rank_info to be present.
	 * Either way, it ends by allowing pull-to-refresh only for a logged-in user.
	 */
	private void updateUserData(UserInfoEntity entity) {
		if (entity != null) {
			// The b显示趣ing preference controls the circle entry and the three message counters
			// together; a detached circle view is put back at its recorded index.
			if (PreferenceManager.getBoolean(PreferenceManager.PreKey.b显示趣ing, false)) {
				if (circleView != null && circleView.getParent() == null)
					circleParent.addView(circleView, circleIndex);
				if (sendV != null)
					sendV.setVisibility(View.VISIBLE);
				if (sendTv != null)
					sendTv.setText(entity.reply_count + "");
				if (followV != null)
					followV.setVisibility(View.VISIBLE);
				if (followTv != null)
					followTv.setText(entity.notice_count + "");
				if (fenV != null)
					fenV.setVisibility(View.VISIBLE);
				if (fenTv != null)
					fenTv.setText(entity.praise_count + "");
			} else {
				if (circleView != null && circleView.getParent() != null)
					((ViewGroup) circleView.getParent()).removeView(circleView);
				if (sendV != null)
					sendV.setVisibility(View.GONE);
				if (followV != null)
					followV.setVisibility(View.GONE);
				if (fenV != null)
					fenV.setVisibility(View.GONE);
			}
			if (collectTv != null)
				collectTv.setText(entity.collection_count + "");
			if (signInTv != null)
				signInTv.setVisibility(View.VISIBLE);
			if (loginView != null)
				loginView.setVisibility(View.GONE);
			// INVISIBLE keeps the button's space while hiding it, and it overrides the VISIBLE set
			// just above when the b是否启动线上地址 preference is off; initWidget applies the same rule.
			if (!PreferenceManager.getBoolean(PreferenceManager.PreKey.b是否启动线上地址, false)) {
				if (signInTv != null)
					signInTv.setVisibility(View.INVISIBLE);
			}
			// An empty or null avatar falls back to the channel's default drawable, addressed by
			// numeric resource id under the app's package.
			if (TextUtils.isEmpty(entity.info.avatar)) {
				if (headImg != null)
					headImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + defaultAvatarRes));
				if (titleHeadImg != null)
					titleHeadImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + defaultAvatarRes));
			} else {
				if (headImg != null)
					headImg.setImageURI(Uri.parse(entity.info.avatar));
				if (titleHeadImg != null)
					titleHeadImg.setImageURI(Uri.parse(entity.info.avatar));
			}
			// The nickname wins when it is not empty: other_name "" with user_name "abc" shows
			// "abc".
			if (nameTv != null)
				nameTv.setText(TextUtils.isEmpty(entity.info.other_name) ? entity.info.user_name : entity.info.other_name);
			if (titleNameTv != null)
				titleNameTv.setText(TextUtils.isEmpty(entity.info.other_name) ? entity.info.user_name : entity.info.other_name);
			// The level is read from UserManager's cached info rather than from the entity passed
			// in.
			if (levelTv != null)
				levelTv.setText(UserManager.getInstance().getUserInfo().rank_info.rank_name);
			// is_sign_in 0 means not yet signed in today and any other value means signed in; the
			// selected state drives how the button is drawn.
			if (entity.is_sign_in == 0) {
				if (signInTv != null)
					signInTv.setText("签　到");
				if (titleSignTv != null)
					titleSignTv.setText("签到");
				if (signInTv != null)
					signInTv.setSelected(false);
			} else {
				if (signInTv != null)
					signInTv.setText("已签到");
				if (titleSignTv != null)
					titleSignTv.setText("已签到");
				if (signInTv != null)
					signInTv.setSelected(true);
			}
			// Badge slot i belongs to tv_order_{i+1} and is created once, on the first positive
			// count. A count of zero leaves an existing badge as it is; only the guest branch
			// resets the badges to 0.
			if (entity.order_info.wait_paying > 0) {
				View v = getView().findViewById(R.id.tv_order_1);
				if (badgeViews[0] == null && v != null) {
					badgeViews[0] = new BadgeView(getActivity());
					badgeViews[0].setTargetView(v);
					badgeViews[0].setTextSize(6);
					badgeViews[0].setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
					badgeViews[0].setBadgeMargin(0, 5, 15, 0);
				}
				if (badgeViews[0] != null)
					badgeViews[0].setBadgeCount(entity.order_info.wait_paying);
			}
			if (entity.order_info.wait_send > 0) {
				View v = getView().findViewById(R.id.tv_order_2);
				if (badgeViews[1] == null && v != null) {
					badgeViews[1] = new BadgeView(getActivity());
					badgeViews[1].setTargetView(v);
					badgeViews[1].setTextSize(6);
					badgeViews[1].setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
					badgeViews[1].setBadgeMargin(0, 5, 15, 0);
				}
				if (badgeViews[1] != null)
					badgeViews[1].setBadgeCount(entity.order_info.wait_send);

			}
			if (entity.order_info.wait_collect > 0) {
				View v = getView().findViewById(R.id.tv_order_3);
				if (badgeViews[2] == null && v != null) {
					badgeViews[2] = new BadgeView(getActivity());
					badgeViews[2].setTargetView(v);
					badgeViews[2].setTextSize(6);
					badgeViews[2].setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
					badgeViews[2].setBadgeMargin(0, 5, 15, 0);
				}
				if (badgeViews[2] != null)
					badgeViews[2].setBadgeCount(entity.order_info.wait_collect);
			}
			if (entity.order_info.wait_comment > 0) {
				View v = getView().findViewById(R.id.tv_order_4);
				if (badgeViews[3] == null && v != null) {
					badgeViews[3] = new BadgeView(getActivity());
					badgeViews[3].setTargetView(v);
					badgeViews[3].setTextSize(6);
					badgeViews[3].setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
					badgeViews[3].setBadgeMargin(0, 5, 15, 0);
				}
				if (badgeViews[3] != null)
					badgeViews[3].setBadgeCount(entity.order_info.wait_comment);
			}
			// The card is shown when wechat_kefu exists, then hidden again by the next check if
			// its avatar is null or empty, so it stays visible only when both are present.
			if (entity.wechat_kefu != null) {
				if (weixinLayout != null)
					weixinLayout.setVisibility(View.VISIBLE);
				if (weixinTv != null)
					weixinTv.setText("微信号：" + entity.wechat_kefu.wechat_name);
				if (weixinTipTv != null)
					weixinTipTv.setText(entity.wechat_kefu.desc);
				if (weixinIv != null)
					_displayFrescoImage(entity.wechat_kefu.avatar, weixinIv);
			}
			if (entity.wechat_kefu == null || entity.wechat_kefu.avatar == null || entity.wechat_kefu.avatar.length() < 1) {
				if (weixinLayout != null)
					weixinLayout.setVisibility(View.GONE);
			}
		} else {
			if (weixinLayout != null)
				weixinLayout.setVisibility(View.GONE);
			if (signInTv != null)
				signInTv.setVisibility(View.GONE);
			if (titleSignTv != null)
				titleSignTv.setVisibility(View.GONE);
			if (loginView != null)
				loginView.setVisibility(View.VISIBLE);
			if (levelTv != null)
				levelTv.setText("VIP0");
			if (nameTv != null)
				nameTv.setText(normName);
			if (titleNameTv != null)
				titleNameTv.setText(normName);
			if (PreferenceManager.getBoolean(PreferenceManager.PreKey.b显示趣ing, false)) {
				if (circleView != null && circleView.getParent() == null)
					circleParent.addView(circleView, circleIndex);
				if (sendV != null)
					sendV.setVisibility(View.VISIBLE);
				if (sendTv != null)
					sendTv.setText("0");
				if (followV != null)
					followV.setVisibility(View.VISIBLE);
				if (followTv != null)
					followTv.setText("0");
				if (fenV != null)
					fenV.setVisibility(View.VISIBLE);
				if (fenTv != null)
					fenTv.setText("0");
			} else {
				if (circleView != null && circleView.getParent() != null)
					((ViewGroup) circleView.getParent()).removeView(circleView);
				if (sendV != null)
					sendV.setVisibility(View.GONE);
				if (followV != null)
					followV.setVisibility(View.GONE);
				if (fenV != null)
					fenV.setVisibility(View.GONE);
			}
			if (collectTv != null)
				collectTv.setText("0");
			// Repeats the circle check above with the same preference, so it always reaches the
			// same attached or detached state.
			if (PreferenceManager.getBoolean(PreferenceManager.PreKey.b显示趣ing, false)) {
				if (circleView != null && circleView.getParent() == null)
					circleParent.addView(circleView, circleIndex);
			} else {
				if (circleView != null && circleView.getParent() != null)
					((ViewGroup) circleView.getParent()).removeView(circleView);
			}
			if (headImg != null)
				headImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + defaultAvatarRes));
			if (titleHeadImg != null)
				titleHeadImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + defaultAvatarRes));
			if (badgeViews[0] != null)
				badgeViews[0].setBadgeCount(0);
			if (badgeViews[1] != null)
				badgeViews[1].setBadgeCount(0);
			if (badgeViews[2] != null)
				badgeViews[2].setBadgeCount(0);
			if (badgeViews[3] != null)
				badgeViews[3].setBadgeCount(0);

		}
		// Refresh is enabled only for a logged-in user, since the guest layout has no server data
		// to reload.
		if (mSwipeRefreshLayout != null)
			mSwipeRefreshLayout.setEnabled(_isUserLogin());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_USER_INFO_ID:
				if (resultCode == Activity.RESULT_OK && this._isUserLogin()) {
					// As in updateUserData, the account stands in for a missing nickname.
					String name = TextUtils.isEmpty(UserManager.getInstance().getUserInfo().info.other_name) ? UserManager.getInstance().getUserInfo().info.user_name : UserManager.getInstance().getUserInfo().info.other_name;
					if (levelTv != null)
						levelTv.setText(UserManager.getInstance().getUserInfo().rank_info.rank_name);
					if (nameTv != null)
						nameTv.setText(name);
					if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().info.avatar)) {
						if (headImg != null)
							headImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + defaultAvatarRes));
					} else if (headImg != null)
						headImg.setImageURI(Uri.parse(UserManager.getInstance().getUserInfo().info.avatar));
					if (titleNameTv != null)
						titleNameTv.setText(name);
					if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().info.avatar)) {
						if (titleHeadImg != null)
							titleHeadImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + defaultAvatarRes));
					} else if (titleHeadImg != null)
						titleHeadImg.setImageURI(Uri.parse(UserManager.getInstance().getUserInfo().info.avatar));
				}
				break;
			// Only the main sign-in button is updated here; the title bar label keeps its text
			// until the next updateUserData.
			case 9999:
				if (resultCode == Activity.RESULT_OK) {
					if (signInTv != null) {
						signInTv.setText("已签到");
						signInTv.setSelected(true);
					}
				}
				break;
			// Request code 572 closes signGoodsDialog when the result is OK and the dialog is
			// showing.
			case 572:
				if (resultCode == Activity.RESULT_OK) {
					if (signGoodsDialog != null && signGoodsDialog.isShowing())
						signGoodsDialog.dismiss();
				}
				break;
			// A changed order reloads user info, which redraws the badges through onLoadComplete.
			case ORDER_REQUEST_ID:
				if (resultCode == Activity.RESULT_OK) {
					userData._loadData();
				}
				break;
		}
	}

	@Override
	public void onUserLoginChange(boolean isExit) {
		if (mSwipeRefreshLayout != null)
			mSwipeRefreshLayout.setEnabled(_isUserLogin());
		updateUserData(this._isUserLogin() ? UserManager.getInstance().getUserInfo() : null);
	}

	SignGoodsDialog signGoodsDialog;
	private LoadData<UserInfoEntity> userData;
	public static int ORDER_COUNT = 0;
	public static final int ORDER_REQUEST_ID = 10007;
	/**
	 * Four slots, one for each tv_order_1 to tv_order_4; each stays null until its first positive
	 * count.
	 */
	BadgeView[] badgeViews = new BadgeView[4];
	/**
	 * Guest name, defaulted in onViewCreated when still null.
	 */
	public String normName;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (getActivity() instanceof MainActivity)
			if (!hidden) {
				if (isPageEnd) StatService.onPageStart(getActivity(), getClass().getSimpleName());
				isPageEnd = false;
			} else {
				if (!isPageEnd) StatService.onPageEnd(getActivity(), getClass().getSimpleName());
				isPageEnd = true;
			}
	}

	/**
	 * True while no StatService page is open; it starts true so that the first showing logs a
	 * start.
	 */
	boolean isPageEnd = true;

	@Override
	public void onResume() {
		super.onResume();
		if (isPageEnd)
			if (!isHidden() && getActivity() instanceof MainActivity) {
				StatService.onPageStart(getActivity(), getClass().getSimpleName());
				isPageEnd = false;
			}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isPageEnd) if (getActivity() instanceof MainActivity) {
			StatService.onPageEnd(getActivity(), getClass().getSimpleName());
			isPageEnd = true;
		}
	}

	/**
	 * Set only by showRecommend and read by the settings entry in onItemClick.
	 */
	boolean isShowRecommend;
}
