/*
 * Runs the login screen: an account-and-password form and a phone-plus-SMS-code form switched by a
 * toggle, plus WeChat, Weibo and QQ sign-in. Each server call is a LoadData object whose listener
 * decides the next step. Password, code and third-party logins all end by loading user info
 * through userData, and WeChat first trades TOKEN for an access token through weixinData. When
 * user info arrives, setResultFinish broadcasts the login change and closes the activity with
 * RESULT_OK, after a phone verification dialog if the account has no mobile number. Third-party
 * SDK results return through onActivityResult or, for WeChat, through TOKEN checked in onResume.
 */
package ha.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.solvotra.ha.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lordenor.qwapp.base.BaseLoginFragment;
import com.lordenor.qwapp.constant.Canstants;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.entity.WeiXinEntity;
import com.lordenor.qwapp.manager.PreferenceManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.HtmlFragment;
import com.lordenor.qwapp.ui.user.FindPswFragment;
import com.lordenor.qwapp.ui.user.UserLoginFragment;
import com.lordenor.qwapp.util.NavUtils;
import com.lordenor.qwapp.widget.CustomToast;
import com.lordenor.qwapp.widget.dialog.PhoneVerifyDialog;
import com.zhusx.core.debug.LogUtil;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._Strings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面：账号密码登录、短信验证码登录及第三方登录
 */
public class QuWangLoginFragment extends BaseLoginFragment implements CommonActivity.IActivityResult {
	@BindView(R.id.edt_login_username)
	EditText edtUserName;
	@BindView(R.id.edt_login_password)
	EditText edtPwd;
	@BindView(R.id.layout_threeLogin)
	View threeLoginLayout;
	@BindView(R.id.ck_protocol)
	CheckBox protocolCk;
	@BindView(R.id.edt_login_phone)
	EditText fastLoginPhoneEdt;
	@BindView(R.id.edt_login_msg)
	EditText fastLoginMsgEdt;
	@BindView(R.id.tv_get_code)
	TextView getCodeTv;
	@BindView(R.id.tb_toggle)
	ToggleButton toggleButton;
	@BindView(R.id.viewFlipper)
	ViewFlipper viewFlipper;

	/**
	 * Kept so initView can look up the third-party entries that have no bound field.
	 */
	View rootView;

	/**
	 * Each LoadData wraps one API call, and its listener, set once, chains the next call;
	 * fastLoginData and sendCodeData start null and are built on first use.
	 */
	LoadData<Void> loginData;
	LoadData<UserInfoEntity> userData;
	LoadData<WeiXinEntity> weixinData;
	LoadData<Void> thirdData;
	LoadData<Void> fastLoginData;
	LoadData<Void> sendCodeData;
	CustomToast customToast;
	//当前验证码登录所用的手机号
	String fastLoginPhone;
	/** The code button's countdown, cancelled with the page. */
	CountDownTimer codeTimer;

	SsoHandler mSsoHandler;
	/**
	 * Last Weibo token parsed in the authorize callback; it is only read there.
	 */
	Oauth2AccessToken mAccessToken;
	Tencent mTencent;
	IWXAPI iWeixinApi;
	/**
	 * Built on the first QQ click and kept, so onActivityResult can hand Tencent the same listener
	 * that started the login; it is null until then.
	 */
	IUiListener tencentLoginListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.login_shenhe_fragment, container, false);
		ButterKnife.bind(this, rootView);

		// The listeners below call userData, which is assigned further down; this works because no
		// request starts until a click or onResume, both after this method returns.
		loginData = new LoadData<>(LoadData.Api.用户登录, this);
		loginData._setOnLoadingListener(new SimpleLoadListener<Void>() {
			@Override
			public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
				// Server or network errors from the password login only show a toast; the form
				// keeps its input.
				_showToast(errorMessage);
			}

			@Override
			public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
				// The account stored is the one the request was sent with, whatever the field holds
				// by the time the reply arrives.
				PreferenceManager.putString(PreferenceManager.PreKey.s登录帐号,String.valueOf(request.lastObjectsParams[0]));
				// Same next step as every other login path: fetch the profile, whose listener ends
				// the page.
				userData._loadData();
			}
		});

		thirdData = new LoadData<>(LoadData.Api.第三方登录, this);
		thirdData._setOnLoadingListener(new SimpleLoadListener<Void>() {
			@Override
			public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
				_showToast(errorMessage);
			}

			@Override
			public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
				// Shared by QQ, Weibo and WeChat; only the provider name, token and id passed in
				// differ.
				userData._loadData();
			}
		});

		weixinData = new LoadData<>(LoadData.Api.微信获取Token, this);
		weixinData._setOnLoadingListener(new SimpleLoadListener<WeiXinEntity>() {
			@Override
			public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<WeiXinEntity> t, boolean isApiError, String errorMessage) {
				_showToast(errorMessage);
			}

			@Override
			public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<WeiXinEntity> t) {
				if (LogUtil.DEBUG) {
					LogUtil.e(this, "openid:" + t.getData().openid);
				}

				// An empty access token ends the flow here with no toast.
				if (!(TextUtils.isEmpty(t.getData().access_token))) {
					//第三方登录
					thirdData._loadData("weixin", t.getData().access_token, t.getData().openid);
				}
			}
		});

		userData = new LoadData<>(LoadData.Api.用户信息, this);
		userData._setOnLoadingListener(new SimpleLoadListener<UserInfoEntity>() {
			@Override
			public void onLoadStart(LoadData.Api api, HttpRequest<Object> request) {
				// Shows progress for the profile load, the last request before the page closes.
				userData._showProgress();
			}

			@Override
			public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> t) {
				// An account without a mobile number goes through the phone dialog first; the page
				// closes on dismiss, however the dialog is closed.
				if (TextUtils.isEmpty(t.getData().info.mobile_phone)) {
					Dialog dialog = new PhoneVerifyDialog(QuWangLoginFragment.this.getActivity());
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							setResultFinish();
						}
					});
					dialog.show();
				} else {
					setResultFinish();
				}
			}

			@Override
			public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<UserInfoEntity> t, boolean isApiError, String errorMessage) {
				_showToast(errorMessage);
			}
		});

		initData();

		// Checked means account login (see onClick); each change steps the flipper one child, so
		// the shown page tracks the toggle only while they start in step.
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					viewFlipper.showNext();
				} else {
					viewFlipper.showPrevious();
				}
			}
		});

		initView();
		return rootView;
	}

	private void initView() {
		StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.status_bar_color));
		//隐藏未配置的第三方登录入口，全部隐藏时隐藏整块区域
		int hiddenCount = 0;
		if (TextUtils.isEmpty(Canstants.APP_ID_QQ)
				|| "0".equals(Canstants.APP_ID_QQ)) {
			rootView.findViewById(R.id.rl_userlogin_qq).setVisibility(View.GONE);
			hiddenCount++;
		}

		if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")
				|| "ha_quwang".contains("shidian")) {
			rootView.findViewById(R.id.rl_userlogin_weixin).setVisibility(View.GONE);
			hiddenCount++;
		}

		if (TextUtils.isEmpty("YOUR_WEIBO_APP_KEY")) {
			rootView.findViewById(R.id.rl_userlogin_weibo).setVisibility(View.GONE);
			hiddenCount++;
		}
		if (3 == hiddenCount) {
			threeLoginLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Sends the login-changed broadcast before finishing; called from the profile listener and
	 * from the phone dialog's dismiss.
	 */
	public void setResultFinish() {
		Intent intent = new Intent("com.lordenor.qwapp.receiver.LoginChangeAction");
		getActivity().sendBroadcast(intent);
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	private void initData() {
		// All three SDK clients are built here, before any click can use them; onDestroy undoes
		// the WeChat registration.
		AuthInfo weiboAuth = new AuthInfo(getActivity(), Canstants.APP_KEY, "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(getActivity(), weiboAuth);
		mTencent = Tencent.createInstance(Canstants.APP_ID_QQ, getActivity());
		iWeixinApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(),
				Canstants.APP_ID_WERXIN, true);
		iWeixinApi.registerApp(Canstants.APP_ID_WERXIN);

		// Prefills the account saved by the last successful password or code login.
		String lastUserName = PreferenceManager.getString(PreferenceManager.PreKey.s登录帐号,null);
		if(!TextUtils.isEmpty(lastUserName)){
			edtUserName.setText(lastUserName);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//WX登录回调
		if (null != TOKEN) {
			weixinData._loadData(TOKEN);
			TOKEN = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing TOKEN and cancelling the timer keep a stale token or a countdown tick from
		// acting on this page after it is destroyed.
		iWeixinApi.unregisterApp();
		TOKEN = null;
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}

	/**
	 * One handler for the title bar, login buttons, links and third-party entries; the two login
	 * ids share one branch.
	 */
	@OnClick({R.id.tv_titleBar_back, R.id.tv_loginIn, R.id.find_psw, R.id.tv_protocol, R.id.rl_userlogin_weixin, R.id.rl_userlogin_qq, R.id.tv_userlogin, R.id.rl_userlogin_weibo})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_titleBar_back:
				finish();
				break;
			case R.id.tv_loginIn:
			case R.id.tv_userlogin://登录
				// The toggle state, not the flipper, picks the path: checked uses the password
				// form, unchecked the SMS form.
				if(toggleButton.isChecked()){
					loginByAccount();
				}else{
					fastLoginByPhone();
				}
				break;

			case R.id.find_psw://忘记密码
				NavUtils.startActivityForFragment(getContext(), FindPswFragment.class, null);
				break;
			case R.id.tv_protocol://用户服务协议
				Bundle bundle = new Bundle();
				bundle.putInt("extra_Integer", HtmlFragment.USER_AGREEMENT);
				NavUtils.startActivityForFragment(getContext(), HtmlFragment.class, bundle);
				break;
			case R.id.rl_userlogin_weixin://微信

				// Every third-party entry requires the protocol box first; break leaves the switch
				// without starting the SDK.
				if (!protocolCk.isChecked()) {
					_showToast("您还未同意相关协议，请确认！");
					break;
				}
				if (iWeixinApi.isWXAppInstalled()) {
					_showToast("正在调起,请稍后....");
					final SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "quwang_wechat_login";
					// sendReq only hands off to WeChat; this page continues the flow in onResume
					// once TOKEN is set.
					iWeixinApi.sendReq(req);
				} else {
					_showToast("请安装最新版微信");
				}
				break;
			case R.id.rl_userlogin_weibo://微博
				if (!protocolCk.isChecked()) {
					_showToast("您还未同意相关协议，请确认！");
					break;
				}
				_showToast("正在调起,请稍后....");
				mSsoHandler.authorize(new WeiboAuthListener() {

					@Override
					public void onComplete(Bundle values) {
						//返回数据封装为 AccessToken 对象
						mAccessToken = Oauth2AccessToken.parseAccessToken(values);
						// A session that isn't valid may still carry a code in the bundle, which
						// is appended to the failure toast.
						if (mAccessToken.isSessionValid()) {
							//第三方登录
							thirdData._loadData("weibo", mAccessToken.getToken(), mAccessToken.getUid());
							_showToast("授权成功");
						} else {
							String code = values.getString("code");
							String message = "授权失败";
							if (!TextUtils.isEmpty(code)) {
								message = message + "\nObtained the code: " + code;
							}
							_showToast(message);
						}
					}

					@Override
					public void onCancel() {
						_showToast("取消授权");
					}

					@Override
					public void onWeiboException(WeiboException e) {
						// SDK errors are logged in debug builds only; the user sees no message.
						if (LogUtil.DEBUG) {
							LogUtil.e(e);
						}
					}
				});
				break;

			case R.id.rl_userlogin_qq://腾讯
				if (!protocolCk.isChecked()) {
					_showToast("您还未同意相关协议，请确认！");
					break;
				}
				_showToast("正在调起,请稍后....");
				// Logs out any earlier QQ session so each click runs a fresh login.
				mTencent.logout(getActivity());
				if (tencentLoginListener == null) {
					tencentLoginListener = new IUiListener() {
						@Override
						public void onCancel() {
							loginData._cancelProgress();
						}

						@Override
						public void onComplete(Object o) {
							// A missing openid or access_token throws JSONException, which is only
							// printed, so the login stops there.
							JSONObject response = (JSONObject) o;
							try {
								String openId = response.getString("openid");
								String token = response.getString("access_token");
								if (LogUtil.DEBUG) {
									LogUtil.e(UserLoginFragment.class, "openid:" + openId);
								}
								//第三方登录
								thirdData._loadData("qq", token, openId);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(UiError uiError) {
							if (LogUtil.DEBUG) {
								LogUtil.e(this, "onError:code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
							}
						}
					};
				}
				// The same listener also receives results forwarded by onActivityResult.
				mTencent.login(getActivity(), "all", tencentLoginListener);
				break;
			default:
				break;
		}

	}

	/**
	 * 账号验证登录
	 */
	private void loginByAccount() {
		// Checks run in order and the first failure shows its toast: protocol, empty name, phone
		// format, then password length, which must be 6 to 18 inclusive, so 5 characters fail and
		// 18 pass.
		if (!protocolCk.isChecked()) {
			_showToast("您还未同意相关协议，请确认！");
		} else {
			// Not trimmed, unlike the code-login form, so surrounding spaces reach the phone
			// check.
			String userName = edtUserName.getText().toString();
			String pwd = edtPwd.getText().toString();
			if (TextUtils.isEmpty(userName)) {
				_showToast("请输入手机");
			} else if (!_Strings.isMobilePhone(userName)) {
				_showToast("请输入正确的手机号码");
			} else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 18) {
				_showToast(getString(R.string.user_register_password_hint));
			} else {
				loginData._loadData(userName, pwd);
			}
		}
	}

	/**
	 * 手机验证码登录
	 */
	private void fastLoginByPhone() {
		if (!protocolCk.isChecked()) {
			_showToast("您还未同意相关协议，请确认！");
		} else {
			// Both inputs are trimmed, and the code needs at least 4 characters, so "123" is
			// rejected and "1234" goes through.
			String userName = fastLoginPhoneEdt.getText().toString().trim();
			String msgCode = fastLoginMsgEdt.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				_showToastForBig(CustomToast.ToastStyle.Warn, "请输入手机号码");
			} else if (!_Strings.isMobilePhone(userName)) {
				_showToastForBig(CustomToast.ToastStyle.Warn, "请输入正确的手机号码");
			} else if (msgCode.length() < 4) {
				_showToastForBig(CustomToast.ToastStyle.Warn, "请输入您接收到的验证码");
			} else {
				// Built once and reused; its success handler saves fastLoginPhone, not the field's
				// current text.
				if (null == fastLoginData) {
					fastLoginData = new LoadData<>(LoadData.Api.验证码登录, this);
					fastLoginData._setOnLoadingListener(new SimpleLoadListener<Void>() {
						@Override
						public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
							_showToastForBig(CustomToast.ToastStyle.Error, errorMessage);
						}

						@Override
						public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
							//将账号存储在存储中
							PreferenceManager.putString(PreferenceManager.PreKey.s登录帐号,fastLoginPhone);
							userData._loadData();
						}
					});
				}
				// Set before the request so the success handler stores the number that was sent.
				fastLoginPhone = userName;
				fastLoginData._loadData(userName, msgCode, "4");
			}
		}
	}

	@OnClick(R.id.tv_get_code)
	public void getMsgCode() {
		// Not trimmed before the empty and phone-format checks.
		String userName = fastLoginPhoneEdt.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			_showToastForBig(CustomToast.ToastStyle.Warn, "请输入手机号码");
		} else if (!_Strings.isMobilePhone(userName)) {
			_showToastForBig(CustomToast.ToastStyle.Warn, "请输入正确的手机号码");
		} else {
			// Built on first tap; onLoadStart records an analytics event for each send.
			if (null == sendCodeData) {
				sendCodeData = new LoadData<>(LoadData.Api.发送短信验证, this);
				sendCodeData._setOnLoadingListener(new SimpleLoadListener<Void>() {
					@Override
					public void onLoadStart(LoadData.Api api, HttpRequest<Object> request) {
						StatService.onEvent(getActivity(), "smsLoginCode", "短信登录验证码");
					}

					@Override
					public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t, boolean isApiError, String errorMessage) {
						_showToastForBig(CustomToast.ToastStyle.Error, errorMessage);
					}

					@Override
					public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
						_showToastForBig(CustomToast.ToastStyle.Success, t.getMessage());
						// The button stays disabled for the countdown, so no new send can start
						// until onFinish re-enables it.
						getCodeTv.setEnabled(false);
						codeTimer = new CountDownTimer(60 * 1000L, 1000L) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Shows whole seconds left by integer division, so 59,400 ms shows
								// "59s".
								getCodeTv.setText((millisUntilFinished / 1000) + "s");
							}

							@Override
							public void onFinish() {
								getCodeTv.setText("获取验证码");
								getCodeTv.setEnabled(true);
							}
						}.start();
					}

				});
			}
			sendCodeData._loadData(userName, "4");
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both SDKs; the QQ listener exists only after the first QQ click,
		// hence the null check.
		if (tencentLoginListener != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, tencentLoginListener);
		}
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

		}
	}

	public void _showToastForBig(CustomToast.ToastStyle toastStyle, String strMessage) {
		// Does nothing when detached or when the message is empty; one CustomToast is made lazily
		// and reused.
		if (null != getActivity() && !TextUtils.isEmpty(strMessage)) {
			if (null == customToast) {
				customToast = new CustomToast(getActivity());
			}
			customToast.showToast(toastStyle, strMessage);
		}
	}
}
