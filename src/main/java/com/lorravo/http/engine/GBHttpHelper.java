/*
 * Wraps the SDK's HTTP calls for setup, the account login flows, announcements, profile, password
 * changes, and creating and verifying Google Play orders, with session state kept in one lazily
 * created instance. initRequest must run first: it stores the activity, game code and client
 * credentials, and it gets a client-credentials access token that every login request must carry.
 * A login call sends account data and receives an auth code when the reply code is "1000".
 * loginVerifyAccess then trades that code for a login token, which replaces accessToken and sets
 * userId and isLogin. Order verification uses the order id stored by the preceding order request,
 * and profile lookups use the login token. Results reach callers through IGBCallback, some only
 * after a 2000 ms delay.
 */
package com.lorravo.http.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.lorravo.sdk.callback.GBConstants;
import com.lorravo.sdk.callback.IGBCallback;
import com.lorravo.sdk.callback.InitResult;
import com.lorravo.sdk.callback.LoginResult;
import com.lorravo.sdk.callback.PayResult;
import com.lorravo.sdk.callback.Result;
import com.lorravo.sdk.core.GBSdkAPI;
import com.lorravo.sdk.log.GBLog;
import com.lorravo.sdk.usersystem.GamebossLoginActivity;
import com.lorravo.sdk.util.CustomerToast;
import com.lorravo.sdk.util.DevicesInfo;
import com.lorravo.sdk.util.Json2ObjectUtil;
import com.lorravo.sdk.util.ResourceUtil;
import com.lorravo.sdk.util.ShareFileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are plain, unsynchronized members shared by every request. Each request reads them at the
 * moment its parameters are built, so values such as accessToken depend on which calls have
 * already completed.
 */
public class GBHttpHelper {

	/**
	 * Created on the first getInstance call and kept from then on; the private constructor means
	 * getInstance is the only source.
	 */
	private static GBHttpHelper instance;
	// 1表示显示 【系统公告】
	private int isShowNotice = 0;
	// true表示已经获取了登录系统返回的access_token
	public boolean isLogin = false;
	// =true表示初始化成功
	public boolean isInit = false;

	/**
	 * Set only by initRequest. The parameter builders and the order and password callbacks use it
	 * for device info, the package name and toasts, so those calls depend on initRequest having
	 * run.
	 */
	private Activity mActivity;
	// 初始化获取的access_token，登录成功后替换为登录的access_token
	private String accessToken;

	// 网络请求
	private GBInternetEngine netEngine;
	// 登录的access_token
	private String loginAccessToken;
	// 游戏代码
	public String gameCode;
	// 初始化所需的client_id
	private String mClientId;
	// 初始化所需的client_secret
	private String mClientSecret;
	// 嘿嘛订单号
	String heima_order_id;

	/**
	 * Taken from the first login reply's userId once the token exchange succeeds.
	 * getGooglePlayOrderIdRequest refuses to run while it is null, and pushServerIdRequest sends
	 * it as Uid.
	 */
	public String userId;

	/**
	 * Assigned from PayResult.getInStance() on each order request and filled by that request's
	 * callback before it is handed back.
	 */
	private PayResult payResult;

	/**
	 * Records the sku from the bundle passed to getGooglePlayOrderIdParames.
	 */
	private String productId;

	private ProgressDialog progressDialog;

	/**
	 * 普通方式登录
	 */
	private static final int COMMON_LOGIN_REQUEST = 1;

	/**
	 * Both login callbacks write the request type constant here through getInstance(), which
	 * returns this same object. Compare it with getCommonLoginType() to detect a normal login.
	 */
	public int loginType;

	/**
	 * facebook登录
	 */
	private static final int FACEBOOK_LOGIN_REQUEST = 2;

	/**
	 * 注册账号
	 */
	private static final int SIGNIN_REQUEST = 3;

	/**
	 * 游客账号方式登录
	 */
	private static final int TOURIST_REQUEST = 4;

	/**
	 * 绑定账号
	 */
	private static final int BIND_ACCOUNT_REQUEST = 5;

	
	private GBHttpHelper() {

	}

	/**
	 * 获取GBHttpHelper 实例
	 */
	public static synchronized GBHttpHelper getInstance() {
		// Creation happens under the class lock, so two threads calling at once still share one
		// instance.
		if (instance == null) {
			instance = new GBHttpHelper();
		}
		return instance;
	}

	/**
	 * 初始化，获取access_token
	 */
	public void initRequest(final Activity activity, String clientId,
			String clientSecret, String gameCode, final IGBCallback callback) {

		// One result object is built up front and filled by whichever branch ends the call: the
		// offline check or a parsed reply.
		final InitResult initResult = new InitResult();
		initResult.setType(GBConstants.GBCallbackType.INIT);

		// These assignments come before the network check, so later requests see the activity,
		// game code and credentials even if this init fails.
		mActivity = activity;
		this.gameCode = gameCode;
		mClientId = clientId;
		mClientSecret = clientSecret;
		netEngine = GBInternetEngine.getIntance(activity);

		// When offline, the call reports code 2 with status Failure at once. No request is sent
		// and isInit stays false.
		if (!DevicesInfo.getInstance(mActivity).isNetworkConnected(mActivity)) {
			CustomerToast.showToast(mActivity,
					ResourceUtil.getStringId(mActivity, "gb_net_not_available"));
			initResult.setCode(2);
			initResult.setMessage("返回失败");
			initResult.setStatus("Failure");

			GBLog.i("初始化失败");
			callback.onResponse(initResult);
		} else {

			IGBNetCallback httpcallback = new IGBNetCallback() {

				@Override
				public void onResponse(String result) {

					try {
						Map<String, String> resMap = Json2ObjectUtil
								.parserToMap(result);
						// If parsing yields null, neither branch runs and no callback fires.
						if (resMap != null) {

							// Any of status, error or error_message marks a failure. The message
							// and status are read from the reply, so a missing key throws into the
							// catch below and is reported through onError instead.
							if (resMap.containsKey("status")
									|| resMap.containsKey("error")
									|| resMap.containsKey("error_message")) {
								initResult.setCode(2);
								initResult.setMessage(resMap.get(
										"error_message").toString());
								initResult.setStatus(resMap.get("status")
										.toString());
								GBLog.i("初始化失败");
								CustomerToast.showToast(activity, ResourceUtil
										.getStringId(activity, "gb_init_fail"));
							} else {

								// On success the token fields come from the reply, and expires and
								// expires_in must both be present and numeric. Because expires_in
								// is set second, its value is the one kept.
								initResult.setCode(0);
								initResult.setMessage("返回成功");
								initResult
										.setAccessAoken(resMap
												.get("access_token")
												.toString());
								initResult.setTokenType(resMap.get(
										"token_type")
										.toString());

								initResult
										.setExpires(Integer.parseInt(resMap
												.get("expires")
												.toString()));
								initResult
										.setExpires(Integer.parseInt(resMap
												.get("expires_in")
												.toString()));
								// This client-credentials token is what getUserBaseParames puts
								// into every login request; loginRequest will not send without it.
								accessToken = resMap
										.get("access_token")
										.toString();
								isInit = true;

								GBLog.i("初始化成功");

							}

							// Reached from both the failure and the success branch, so each parsed
							// reply gives the caller exactly one onResponse.
							callback.onResponse(initResult);
						}

					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(e);
						GBLog.i("初始化异常");
						CustomerToast
								.showToast(
										activity,
										ResourceUtil
												.getStringId(activity,
														"gb_init_exception"));
					}
				}

				@Override
				public void onError(VolleyError error) {
					error.printStackTrace();
					CustomerToast.showToast(
							activity,
							ResourceUtil.getStringId(activity,
									"gb_init_exception"));
					GBLog.i("初始化异常");
					callback.onError(error);
				}
			};

			// The catch here reports exceptions thrown while queuing the request. Network failures
			// arrive through httpcallback.onError instead.
			try {
				netEngine.addPostTask(
						HttpConstant.INIT_URL,
						getInitParames(clientId, clientSecret), httpcallback);
			} catch (Exception e) {
				e.printStackTrace();
				callback.onError(e);
			}

		}

	}
	
	/**
	 * Exposes the value of a normal login (1) so callers can compare it with loginType.
	 */
	public int getCommonLoginType(){
		return COMMON_LOGIN_REQUEST;
	}

	/**
	 * 
	 * 普通方式【登录】，accountName、passWord都不能为空
	 * 
	 * @param activity
	 * @param userName
	 * @param pwd
	 * @param callback
	 */
	public void commonLoginRequest(final Activity activity,
			final String userName, final String pwd,
			final IGBCallback callback) {
		// All five public login entry points funnel into loginRequest. They differ only in the
		// type constant and in what parame1 and parame2 mean.
		loginRequest(activity, COMMON_LOGIN_REQUEST, userName, pwd,
				callback);

	}

	/**
	 * facebook方式【登录】
	 * 
	 * @param activity
	 * @param userName
	 * @param userEmail
	 * @param callback
	 */
	public void facebookLoginRequest(final Activity activity,
			final String userName, final String userEmail,
			final IGBCallback callback) {
		// parame1 is the account id, sent as both AccID and AuthUid, and parame2 is the email.
		// Both are trimmed later, so a null value throws and ends in callback.onError.
		loginRequest(activity, FACEBOOK_LOGIN_REQUEST, userName, userEmail,
				callback);
	}

	/**
	 * 注册账号
	 * 
	 * 
	 * @param activity
	 * @param userName
	 * @param userEmail
	 * @param callback
	 */
	public void signInRequest(final Activity activity, final String userName,
			final String userEmail, final IGBCallback callback) {
		loginRequest(activity, SIGNIN_REQUEST, userName, userEmail, callback);
	}

	/**
	 * 临时账号登录
	 * 
	 * @param activity
	 * @param callback
	 */
	public void touristInRequest(final Activity activity, IGBCallback callback) {
		// No credentials are passed; getTouristParames supplies the device's Android id as the
		// identity.
		loginRequest(activity, TOURIST_REQUEST, null, null, callback);
	}

	/**
	 * 绑定账号
	 * 
	 * @param activity
	 * @param userName
	 * @param pwd
	 * @param callback
	 */
	public void bindAccountRequest(final Activity activity,
			final String userName, final String pwd,
			final IGBCallback callback) {
		// On success the credentials are saved and the activity closes without any login callback.
		loginRequest(activity, BIND_ACCOUNT_REQUEST, userName, pwd, callback);
	}

	/**
	 * 用登录授权码换取登录的access_token
	 */
	private void loginVerifyAccess(final Activity activity,
			final int loginType, final String parame1, final String parame2,
			final String authCode, final Map loginMap,
			final IGBCallback callback) {
		// Runs when the token exchange replies. It builds the LoginResult, updates the session
		// state and schedules the callback.
		IGBNetCallback netCallback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {

				try {
					Map<String, String> resMap = Json2ObjectUtil
							.parserToMap(result);
					Map<String, String> map = new HashMap<String, String>();

					if (resMap != null) {

						final LoginResult loginResult = new LoginResult();

						loginResult.setType(GBConstants.GBCallbackType.LOGIN);
						loginResult.setLoginType(loginType);
						GBHttpHelper.getInstance().loginType = loginType;

						// 登录失败
						if (!resMap.containsKey("access_token")) {

							// A reply without access_token counts as failure. isLogin is cleared,
							// the result gets code 2 and the server's message, and the delayed
							// callback below still fires. The activity is left open in this case.
							GBLog.i("登录验证失败");
							CustomerToast
									.showToast(
											activity,
											ResourceUtil
													.getStringId(
															activity,
															"gameboss_login_verify_error"));
							isLogin = false;
							loginResult
									.setStatus("fail");
							loginResult.setCode(2);
							loginResult.setMessage(resMap.get("message")
									.toString());
						}

						// 登录成功
						else {

							GBLog.i("登录成功");

							CustomerToast.showToast(activity, ResourceUtil
									.getStringId(activity, "gameboss_login_success"));

							// Message, sign, timestamp and userId come from loginMap, which is the
							// first login reply. Only access_token and refresh_token come from
							// this exchange reply.
							loginResult
									.setStatus("success");
							loginResult.setCode(0);
							loginResult.setAuthCode(authCode);
							loginResult.setMessage(loginMap.get("message")
									.toString());
							loginResult.setSign(loginMap.get("sign").toString());
							loginResult.setTimeStamp(loginMap.get("timestamp")
									.toString());
							// The login token replaces the init token in accessToken, so later
							// login, order and password requests send it. loginAccessToken is kept
							// separately for profile lookups.
							loginAccessToken = resMap.get("access_token")
									.toString();
							if (loginAccessToken != null) {
								accessToken = loginAccessToken;
							}

							loginResult.setToken(loginAccessToken);

							loginResult.setUserId(loginMap.get("userId")
									.toString());
							loginResult.setRefreshToken(resMap.get(
									"refresh_token").toString());
							userId = loginMap.get("userId").toString();
							isLogin = true;

							// A bind saves the credentials just entered, shows a toast, closes the
							// activity and returns before the delayed callback, so the caller
							// hears nothing when a bind succeeds.
							if (loginType == BIND_ACCOUNT_REQUEST) {

								map.put("user_name",
										parame1);
								map.put("pwd",
										parame2);
								map.put("facebook_login",
										"0");
								ShareFileUtil.setSharePreference(activity, map);

								CustomerToast
										.showToast(
												activity,
												ResourceUtil
														.getStringId(
																activity,
																"gameboss_bind_success"));
								activity.finish();
								// 绑定成功不回调登录结果
								return;
							} else {

								// What gets saved depends on the type. Example: a facebook login
								// with parame1 "id" and parame2 "mail" stores user_name "mail",
								// pwd "id" and facebook_login "1". A tourist stores the Android id
								// with the fixed pwd marker, and the other types store parame1 and
								// parame2 as entered.
								if (loginType == TOURIST_REQUEST) {
									DevicesInfo devicesInfo = DevicesInfo
											.getInstance(mActivity);
									loginResult.setUserName(loginMap.get(
											"userId").toString());

									map.put("user_name",
											devicesInfo.getAndroidId());
									map.put("facebook_login",
											"0");
									map.put("pwd",
											"is_tourist_login");
								} else if (loginType == FACEBOOK_LOGIN_REQUEST) {

									loginResult.setUserName(parame2);

									map.put("facebook_login",
											"1");
									map.put("user_name",
											parame2);
									map.put("pwd",
											parame1);

								} else {
									loginResult.setUserName(parame1);
									map.put("facebook_login",
											"0");
									map.put("user_name",
											parame1);
									map.put("pwd",
											parame2);

								}
								ShareFileUtil.setSharePreference(activity, map);
								// The welcome screen receives the display name chosen above and is
								// started before this activity finishes.
								Intent intent = new Intent(activity,
										GamebossLoginActivity.class);
								intent.putExtra("user_name",
										loginResult.getUserName());
								intent.putExtra("login_key", "welcome");
								activity.startActivity(intent);
								activity.finish();
								// isShowNotice is 1 only if checkNewsRequest ran earlier and its
								// reply code was 1; only then is the notice read.
								if (isShowNotice == 1) {
									GBSdkAPI.getInstance().readNotice();
								}
							}
						}

						// The 2000 ms delay lets the welcome screen and toast appear before the
						// caller is told. new Handler() binds to the looper of the thread running
						// this callback, so that thread must have one.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								callback.onResponse(loginResult);
							}
						}, 2000L);

					}
				} catch (Exception e) {
					// Any parse or missing-key error in the code above lands here. It reports
					// onError and closes the activity, and the caller then gets no onResponse.
					e.printStackTrace();

					callback.onError(e);

					CustomerToast
							.showToast(
									activity,
									ResourceUtil
											.getStringId(activity,
													"gameboss_login_verify_exception"));
					activity.finish();
				}
			}

			@Override
			public void onError(VolleyError error) {

				// This handles a network failure on the exchange. A normal login shows the
				// wrong-credentials message and every other type shows a server-error message;
				// then onError fires and the activity closes.
				if (loginType == COMMON_LOGIN_REQUEST) {
					CustomerToast.showToast(activity, ResourceUtil
							.getStringId(activity,
									"gameboss_account_or_pwd_error"));
				} else {
					CustomerToast
							.showToast(
									activity,
									ResourceUtil
											.getStringId(activity,
													"gameboss_server_error"));
				}

				callback.onError(error);
				activity.finish();

			}
		};

		netEngine.addPostTask(HttpConstant.LOGIN_ACCESS_URL,
				getVerifyParames(authCode), netCallback);
	}

	/**
	 * Builds the authorization_code grant: the same client id and secret as init, the auth code,
	 * and a redirect URI built from gameCode. Init must have stored all three.
	 */
	private Map<String, String> getVerifyParames(String authCode) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("client_id", mClientId);
		map.put("client_secret", mClientSecret);
		map.put("grant_type", "authorization_code");
		map.put("scope", "android");
		map.put("code", authCode);
		map.put("redirect_uri",
				"http://" + gameCode
						+ ".sdk-platform.example");

		return map;
	}

	/**
	 * 登录
	 */
	public void loginRequest(final Activity activity, final int type,
			final String parame1, final String parame2, final IGBCallback callback) {

		// Building the parameters is also inside the try, so exceptions from an unknown type or
		// null Facebook fields end as callback.onError.
		try {
			IGBNetCallback httpcallback = new IGBNetCallback() {

				@Override
				public void onResponse(String result) {

					final LoginResult loginResult = new LoginResult();
					loginResult.setType(GBConstants.GBCallbackType.LOGIN);
					loginResult.setLoginType(type);
					GBHttpHelper.getInstance().loginType = type;

					Map<String, String> resMap = new HashMap<String, String>();

					resMap = Json2ObjectUtil.parserToMap(result);

					if (resMap != null) {

						// 登录成功
						if ("1000".equals(resMap.get("code"))) {
							// Code "1000" is the only success. The authCode and the whole reply
							// are passed on, so the second step can read message, sign, timestamp
							// and userId from the reply.
							loginVerifyAccess(activity, type, parame1, parame2,
									resMap.get("authCode").toString(), resMap,
									callback);
						} else {

							// 绑定失败
							if (type == BIND_ACCOUNT_REQUEST) {
								// A failed bind only shows the server's message, or a fixed one
								// when there is none. It neither finishes the activity nor calls
								// back.
								GBLog.i("绑定账号失败");
								if (resMap != null
										&& resMap.get("message") != null) {
									CustomerToast.showToast(activity, resMap
											.get("message").toString());
								} else {
									CustomerToast.showToast(activity,
											ResourceUtil.getStringId(activity,
													"gameboss_bind_fail"));
								}
							} else {
								// Chooses the failure toast by type. Binds are handled above, so
								// only the other four types have cases.
								switch (type) {
								case COMMON_LOGIN_REQUEST:

									GBLog.i("登录失败");
									CustomerToast
											.showToast(
													activity,
													ResourceUtil
															.getStringId(
																	activity,
																	"gameboss_login_fail"));

									break;
								case FACEBOOK_LOGIN_REQUEST:
									GBLog.i("facebook 登录失败");
									CustomerToast
											.showToast(
													activity,
													ResourceUtil
															.getStringId(
																	activity,
																	"gameboss_facebook_fail"));
									break;
								case SIGNIN_REQUEST:

									GBLog.i("注册失败");
									CustomerToast
											.showToast(
													activity,
													ResourceUtil
															.getStringId(
																	activity,
																	"gameboss_register_fail"));
									break;
								case TOURIST_REQUEST:
									GBLog.i("快速登入失败");
									CustomerToast
											.showToast(
													activity,
													ResourceUtil
															.getStringId(
																	activity,
																	"gameboss_tourist_error"));
									break;

								}

								// For these failures isLogin is cleared and the activity closes.
								// Code 2 with the server message is delivered after 2000 ms.
								isLogin = false;

								loginResult
										.setStatus("fail");
								loginResult.setCode(2);
								loginResult.setMessage(resMap.get("message"));

								activity.finish();
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										callback.onResponse(loginResult);
									}
								}, 2000L);

							}
						}
					}
				}

				@Override
				public void onError(VolleyError error) {
					// This is a network failure of the first step, and the messages split the same
					// way as in loginVerifyAccess.
					if (type == COMMON_LOGIN_REQUEST) {
						CustomerToast.showToast(activity, ResourceUtil
								.getStringId(activity,
										"gameboss_account_or_pwd_error"));
					} else {
						CustomerToast.showToast(activity, ResourceUtil
								.getStringId(activity, "gameboss_login_error"));
					}

					callback.onError(error);
					activity.finish();

				}
			};

			Map<String, String> map = null;
			String url = null;

			// Maps the type to its parameter builder and endpoint. For an unknown type map stays
			// null, the copy below throws, and the outer catch reports it.
			switch (type) {

			case COMMON_LOGIN_REQUEST:
				map = getCommonLoginParames(parame1, parame2);
				url = HttpConstant.COMMON_LOGIN_URL;
				break;
			case FACEBOOK_LOGIN_REQUEST:
				map = getFacebookLoginParames(parame1, parame2);
				url = HttpConstant.FACEBOOK_LOGIN_URL;
				break;
			case SIGNIN_REQUEST:
				map = getSignInParames(parame1, parame2);
				url = HttpConstant.SIGNIN_LOGIN_URL;
				break;
			case TOURIST_REQUEST:
				map = getTouristParames();
				url = HttpConstant.EXPUSER_LOGIN_URL;
				break;
			case BIND_ACCOUNT_REQUEST:
				map = getBindLoginParames(parame1, parame2);
				url = HttpConstant.BINDACCOUNT_LOGIN_URL;
				break;
			default:
				break;
			}
			GBLog.i(url);
			// 日志中不输出密码和access_token
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("AccPWD");
			logMap.remove("access_token");
			GBLog.i(logMap.toString());

			// The request goes out only when the token from init, or from an earlier login, is
			// non-empty. Otherwise the user sees a toast and the activity closes with no callback.
			if (map.get("access_token") != null
					&& !map.get("access_token").toString().equals("")) {
				netEngine.addPostTask(url, map, httpcallback);
			} else {
				CustomerToast
						.showToast(
								activity,
								ResourceUtil
										.getStringId(activity,
												"gb_access_token_null"));
				activity.finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(e);
		}

	}

	/**
	 * 获取最新公告
	 * 
	 * @param activity
	 * @param callback
	 */
	public void readInfoRequest(final Activity activity,
			final IGBCallback callback) {

		// A parsed reply returns the announcement URL in the Result message with code 0. An empty
		// value gives code 2, and a missing key throws into the catch and becomes onError.
		IGBNetCallback netcallback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {
				try {
					Map<String, String> resMap = Json2ObjectUtil
							.parserToMap(result);
					if (resMap != null) {
						String url_ann = resMap.get("announcementUrl")
								.toString();
						Result callResult = new Result();
						if (url_ann != null && url_ann.length() > 0) {
							callResult.setMessage(url_ann);
							callResult.setCode(0);
							callback.onResponse(callResult);
						} else {
							callResult.setCode(2);
							callback.onResponse(callResult);
						}
					}

				} catch (Exception e) {
					callback.onError(e);
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error) {
				callback.onError(error);
				if (error.getMessage() == null) {
					error.printStackTrace();
				}

			}
		};

		netEngine.addGetTask(HttpConstant.READ_INFO_URL,
				getReadInfoParames(), netcallback);

	}

	/**
	 * 获取个人信息
	 * 
	 * @param activity
	 */
	public void PersonalInfoRequest(final Activity activity) {

		// Fetches the profile using the login token. Results go to GamebossLoginActivity, never to
		// a caller callback.
		IGBNetCallback callback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {

				try {
					Map<String, String> resMap = Json2ObjectUtil
							.parserToMap(result);
					if (resMap != null) {
						// A reply carrying a code means there is no profile. Only code "1001"
						// opens the login screen in personal_info_fail mode; any other code is
						// ignored.
						if (resMap.containsKey("code")) {
							if ("1001".equals(resMap.get("code"))) {
								Intent intent = new Intent(activity,
										GamebossLoginActivity.class);
								intent.putExtra("login_key",
										"personal_info_fail");
								activity.startActivity(intent);
							}
						} else {
							// All seven profile fields must be present, or toString throws and the
							// catch only prints the trace.
							String Uid = resMap.get("Uid").toString();
							String AccID = resMap.get("AccID").toString();
							String AccName = resMap.get("AccName").toString();
							String AccBirthday = resMap.get("AccBirthday")
									.toString();
							String AccEmail = resMap.get("AccEmail").toString();
							String AccIDNo = resMap.get("AccIDNo").toString();
							String AccPhone = resMap.get("AccPhone").toString();

							Intent intent = new Intent(activity,
									GamebossLoginActivity.class);
							intent.putExtra("Uid", Uid);
							intent.putExtra("AccID", AccID);
							intent.putExtra("AccName",
									AccName);
							intent.putExtra("AccBirthday",
									AccBirthday);
							intent.putExtra("AccEmail",
									AccEmail);
							intent.putExtra("AccIDNo", AccIDNo);
							intent.putExtra("AccPhone",
									AccPhone);
							intent.putExtra("login_key",
									"personal_info");
							activity.startActivity(intent);

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error) {
				if (error.getMessage() == null) {
					error.printStackTrace();
				}

			}

		};

		netEngine.addGetTask(HttpConstant.PERSONAL_INFO_URL,
				getPersonInfoParames(), callback);

	}

	/**
	 * 上报进入的服务器
	 * 
	 * @param serverId
	 */
	public void pushServerIdRequest(String serverId) {

		// The reply is ignored and errors are only printed.
		IGBNetCallback callback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {

			}

			@Override
			public void onError(VolleyError error) {
				error.printStackTrace();
			}
		};

		// The server id is appended to the path. userId stays null until a login has been
		// verified.
		String url = "http://" + gameCode
				+ ".sdk-platform.example/game/touch-s" + serverId;

		Map<String, String> map = new HashMap<String, String>();
		map.put("Uid", userId);
		netEngine.addGetTask(url, map, callback);

	}

	/**
	 * 检查是否需要显示公告
	 */
	public void checkNewsRequest() {

		// Stores the reply's code in isShowNotice, which loginVerifyAccess checks after a
		// successful login. A reply without a code leaves the previous value.
		IGBNetCallback callback = new IGBNetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String result) {
				try {
					Map<String, String> resMap = Json2ObjectUtil
							.parserToMap(result);
					// A null parse result throws here, as does a non-numeric code, and both reset
					// isShowNotice to 0 in the catch.
					if (resMap.containsKey("code")) {
						isShowNotice = Integer.valueOf(resMap.get("code"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					isShowNotice = 0;
				}

			}

			@Override
			public void onError(VolleyError error) {
				error.printStackTrace();

			}
		};

		// gameCode and the platform query are already in the URL, so no parameter map is passed.
		String url = HttpConstant.CHECK_NEWS_URL
				+ gameCode + "?platform=android";

		netEngine.addGetTask(url, null, callback);
	}

	/**
	 * 绑定账号
	 * 
	 * @param parame1
	 * @param parame2
	 */
	private Map<String, String> getBindLoginParames(String parame1,
			String parame2) {
		// Bind builds on the base parameters only. It lacks the imei, referrer, system version and
		// device fields added for the other login types.
		Map<String, String> map = getUserBaseParames();

		map.put("AccID", parame1);
		map.put("AccPWD", parame2);
		map.put("partner", "");
		map.put("params", "ExpUser,android");

		return map;
	}

	/**
	 * facebook登录
	 * 
	 * @param parame1
	 * @param parame2
	 */
	private Map<String, String> getFacebookLoginParames(String parame1,
			String parame2) {
		// Both values are trimmed, and AccID and AuthUid carry the same id.
		Map<String, String> map = getUserBase2Parames();

		map.put("AccID", parame1.trim());
		map.put("AuthUid", parame1.trim());
		map.put("AccEmail", parame2.trim());
		map.put("thirdPlate", "Taomee");
		map.put("partner", "");

		return map;
	}

	/**
	 * 获取googleplay订单号
	 * 
	 * @param parame
	 * @param callback
	 */
	public void getGooglePlayOrderIdRequest(final Bundle parame,
			final IGBCallback callback) {

		// Without a verified login there is only a toast; no request is sent and the callback is
		// not called.
		if (userId == null) {
			CustomerToast.showToast(mActivity, "please login");
		} else {

			payResult = PayResult.getInStance();

			IGBNetCallback httpcallback = new IGBNetCallback() {

				@Override
				public void onResponse(String result) {

					try {
						Map<String, String> resMap = Json2ObjectUtil
								.parserToMap(result);
						System.out.print("getGooglePlayOrderIdRequest-->"
								+ resMap);

						// An orderId in the reply is stored in heima_order_id, which
						// verifyOrderRequest later appends to its URL.
						if (resMap != null && resMap.get("orderId") != null) {
							heima_order_id = resMap.get("orderId").toString();

							payResult.setOrderId(heima_order_id);
							payResult
									.setStatus("success");
							payResult.setCode(0);
							payResult.setMessage("获取googleplay订单号成功");

							callback.onResponse(payResult);
							GBLog.i("获取googleplay订单号成功");
						} else {
							// A reply without an orderId still reaches the caller, with code 2.
							payResult
									.setStatus("fail");
							payResult.setCode(2);
							payResult.setMessage("获取googleplay订单号失败");
							callback.onResponse(payResult);
							GBLog.i("获取googleplay订单号失败");
							CustomerToast
									.showToast(
											mActivity,
											ResourceUtil
													.getStringId(
															mActivity,
															"gameboss_get_heima_oriderid_fail"));
						}
					} catch (Exception e) {
						// A parse failure only shows a toast and prints the trace; the caller gets
						// no result.
						CustomerToast
								.showToast(
										mActivity,
										ResourceUtil
												.getStringId(
														mActivity,
														"gameboss_get_heima_oriderid_fail"));
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {

					// A failure without a message, such as a timeout, is reported the same way.
					if (error.getMessage() == null) {
						error.printStackTrace();
					}
					// Network failures also come back through onResponse, with code -1 rather than
					// 2, so callers must check the code.
					payResult.setStatus("fail");
					payResult.setCode(-1);
					payResult.setMessage("获取googleplay订单号错误");
					GBLog.i("获取googleplay订单号错误");
					CustomerToast
							.showToast(
									mActivity,
									ResourceUtil
											.getStringId(
													mActivity,
													"gameboss_get_google_orderid_exception"));
					callback.onResponse(payResult);

				}
			};

			netEngine.addPostTask(
					HttpConstant.GOOGLEPURCHASE_PAY_URL,
					getGooglePlayOrderIdParames(parame), httpcallback);
		}

	}

	/**
	 * 验证订单
	 * 
	 * @param callback
	 */
	public void verifyOrderRequest(final IGBCallback callback) {
		// Posts the saved purchase data and signature to the order endpoint with heima_order_id
		// appended. A successful getGooglePlayOrderIdRequest must therefore come first.
		IGBNetCallback httpcallback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {
				Map<String, String> resMap = Json2ObjectUtil
						.parserToMap(result);

				Log.v("verify", "verifyOrderRequest--->" + resMap);

				// Code "1000" gives a success VERIFY result. Any other code gives code 2 with the
				// server's message plus a toast. A null parse result produces no callback.
				if (resMap != null) {

					if ("1000".equals(resMap.get("code"))) {

						Result verifyResult = new Result();
						verifyResult.setMessage("验证成功");
						verifyResult.setCode(0);
						verifyResult.setType(GBConstants.GBCallbackType.VERIFY);
						verifyResult
								.setStatus("success");
						callback.onResponse(verifyResult);

					} else {
						Result verifyResult = new Result();
						verifyResult.setMessage(resMap.get("message"));
						verifyResult.setCode(2);
						verifyResult.setType(GBConstants.GBCallbackType.VERIFY);
						verifyResult
								.setStatus("fail");
						callback.onResponse(verifyResult);
						CustomerToast
								.showToast(
										mActivity,
										ResourceUtil
												.getStringId(
														mActivity,
														"gameboss_google_verify_fail"));
					}

				}
			}

			@Override
			public void onError(VolleyError error) {
				// A failure without a message, such as a timeout, is reported the same way.
				if (error.getMessage() == null) {
					error.printStackTrace();
				}
				// A network failure is delivered through onResponse as a fail VERIFY result with
				// code 2. It carries the error's own message, which may be null.
				Result verifyResult = new Result();
				verifyResult.setMessage(error.getMessage());
				verifyResult.setCode(2);
				verifyResult.setType(GBConstants.GBCallbackType.VERIFY);
				verifyResult.setStatus("fail");
				callback.onResponse(verifyResult);
				CustomerToast
						.showToast(
								mActivity,
								ResourceUtil
										.getStringId(
												mActivity,
												"gameboss_get_google_orderid_exception"));

			}
		};

		netEngine.addPostTask(
				HttpConstant.GOOGLEPURCHASE_PAY_URL + "/"
				+ heima_order_id, getVerifyOrderParames(),
				httpcallback);

	}

	/**
	 * Reads the stored signature and purchase data from shared preferences. It adds the current
	 * access token, package name, a millisecond timestamp and gameCode.
	 */
	public Map<String, String> getVerifyOrderParames() {
		Map<String, String> map = new HashMap<String, String>();

		String dataSignature = ShareFileUtil.getSingleString(mActivity,
				"datasign");

		map.put("dataSignature", dataSignature);
		map.put("purchaseData", ShareFileUtil.getSingleString(mActivity,
				" purchase"));
		map.put("access_token", accessToken);

		map.put("packageName", mActivity.getPackageName());
		map.put("timestamp", "" + System.currentTimeMillis());
		map.put("gameCode", gameCode);
		// 日志中不输出access_token
		Map<String, String> logMap = new HashMap<String, String>(map);
		logMap.remove("access_token");
		GBLog.i("getVerifyOrderParames--->" + logMap.toString());

		return map;

	}

	/**
	 * 获取google订单号请求参数
	 */
	public Map<String, String> getGooglePlayOrderIdParames(Bundle parame) {
		// The bundle must contain sku, serverId, roleName and roleLevel; a missing one returns
		// null and toString throws. That exception reaches the caller of
		// getGooglePlayOrderIdRequest, because these parameters are built before the request is
		// queued.
		DevicesInfo info = DevicesInfo.getInstance(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		productId = parame.get("sku").toString();
		System.out.println("getGooglePlayOrderIdParames-->"
				+ parame.toString());

		// userId and accessToken come from the verified login, and the device identifiers come
		// from DevicesInfo.
		map.put("userId", userId);
		map.put("creditId", "");
		map.put("goodsId", parame.get("sku").toString());
		map.put("moneyType", "TWD");

		map.put("serverCode", parame.get("serverId").toString());
		map.put("payFrom", "gameboss");

		map.put("roleName", parame.get("roleName").toString());
		map.put("roleLevel", parame.get("roleLevel").toString());
		map.put("state", "121231");
		map.put("access_token", accessToken);
		map.put("appPlatform", "e00001");
		map.put("gameCode", gameCode);

		map.put("mac", info.getLocalMacAddress());
		map.put("imei", info.getImei());
		map.put("ip", info.getLocalIpAddress());
		map.put("androidid", info.getAndroidId());

		map.put("region", "cd");
		map.put("packageName", mActivity.getPackageName());
		map.put("versionCode", info.getGameVersion() + "");

		map.put("timestamp", System.currentTimeMillis() + "");

		return map;

	}

	/**
	 * 普通登录
	 * 
	 * @param parame1
	 * @param parame2
	 */
	private Map<String, String> getCommonLoginParames(String parame1,
			String parame2) {
		// Adds only the account id, password and an empty params field to the shared device
		// parameters.
		Map<String, String> map = getUserBase2Parames();
		map.put("AccID", parame1);
		map.put("AccPWD", parame2);
		map.put("params", "");

		return map;

	}

	/**
	 * 注册
	 * 
	 * @param parame1
	 * @param parame2
	 */
	private Map<String, String> getSignInParames(String parame1, String parame2) {
		// Same as the common login, plus the local IP address.
		DevicesInfo info = DevicesInfo.getInstance(mActivity);
		Map<String, String> map = getUserBase2Parames();
		map.put("params", "");
		map.put("AccID", parame1);
		map.put("AccPWD", parame2);
		map.put("ip", info.getLocalIpAddress());

		return map;

	}

	/**
	 * 初始化请求参数
	 */
	public Map<String, String> getInitParames(String clientId,
			String clientSecret) {
		// Uses the client_credentials grant, with the same scope the later code exchange sends.
		Map<String, String> map = new HashMap<String, String>();

		map.put("client_id", clientId);
		map.put("client_secret", clientSecret);
		map.put("grant_type", "client_credentials");
		map.put("scope", "android");

		return map;

	}

	/**
	 * 游客登录的参数
	 */
	private Map<String, String> getTouristParames() {
		// Uses the Android id as both AccID and AuthUid, with an empty email.
		DevicesInfo info = DevicesInfo.getInstance(mActivity);
		Map<String, String> map = getUserBase2Parames();
		map.put("params", "");
		map.put("AccID", info.getAndroidId());
		map.put("AuthUid", info.getAndroidId());
		map.put("AccEmail", "");
		map.put("thirdPlate", "Taomee");
		map.put("ip", info.getLocalIpAddress());

		return map;

	}

	/**
	 * 普通登录、注册账号、游客登录、facebook登录的公共请求参数
	 */
	private Map<String, String> getUserBase2Parames() {
		// This is the second layer of the parameter chain: the base map plus imei, an empty
		// referrer, the OS version and the device name.
		DevicesInfo info = DevicesInfo.getInstance(mActivity);
		Map<String, String> map = getUserBaseParames();
		map.put("imei", info.getImei());
		map.put("referrer", "");
		map.put("systemVersion", info.getSystemVersion());
		map.put("deviceType", info.getDevicesName());
		return map;

	}

	/**
	 * 用户相关请求的基础参数
	 */
	private Map<String, String> getUserBaseParames() {
		// This is the first layer: device ids, fixed platform, language and region values, package
		// and version, a millisecond timestamp, gameCode and the current accessToken. That token
		// is the init token before login and the login token after.
		DevicesInfo info = DevicesInfo.getInstance(mActivity);
		Map<String, String> map = new HashMap<String, String>();

		map.put("mac", info.getLocalMacAddress());
		map.put("appPlatform", "e00001");
		map.put("language", "zh_HK");
		map.put("platform", "android");
		map.put("androidid", info.getAndroidId());
		map.put("advertiser", "kuaifa_guanggao");
		map.put("region", "ch");
		map.put("packageName", mActivity.getPackageName());
		map.put("versionCode", info.getGameVersion() + "");
		map.put("timestamp", System.currentTimeMillis() + "");
		map.put("gameCode", gameCode);
		map.put("access_token", accessToken);

		return map;

	}

	/**
	 * 公告参数集合
	 */
	private Map<String, String> getReadInfoParames() {

		Map<String, String> map = new HashMap<String, String>();

		map.put("gameCode", gameCode);
		map.put("timestamp", System.currentTimeMillis() + "");

		return map;

	}

	/**
	 * 获取个人信息参数集合
	 */
	private Map<String, String> getPersonInfoParames() {

		Map<String, String> map = new HashMap<String, String>();

		// Uses loginAccessToken rather than accessToken, so the value is null until a login has
		// been verified.
		map.put("access_token", loginAccessToken);

		return map;

	}

	/**
	 * 忘记密码接口
	 * 
	 * @param activity
	 * @param email
	 * @param callback
	 */
	public void findPasswordRequest(final Activity activity, String email,
			final IGBCallback callback) {

		// Either server status ends with a toast and the activity closing. The caller's callback
		// is used only for errors, never for onResponse.
		IGBNetCallback netcallback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {

				try {
					Map<String, String> resMap = Json2ObjectUtil
							.parserToMap(result);

					if (resMap != null) {
						String status = resMap.get("status").toString();
						String message = resMap.get("message").toString();

						if (status
								.equals("success")) {
							CustomerToast
									.showToast(
											mActivity,
											ResourceUtil
													.getStringId(
															mActivity,
															"gameboss_pwd_sent_to_email"));
						} else {
							CustomerToast.showToast(mActivity, message);
						}

					}
					activity.finish();

				} catch (Exception e) {
					activity.finish();
					callback.onError(e);
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error) {
				activity.finish();
				callback.onError(error);
				if (error.getMessage() == null) {
					error.printStackTrace();
				}

			}
		};

		netEngine.addPostTask(HttpConstant.FORGOT_PWD_URL,
				getForgotPwdParames(email), netcallback);

	}

	private Map<String, String> getForgotPwdParames(String email) {

		Map<String, String> map = new HashMap<String, String>();

		// The email is sent in the AccID field together with the current access token.
		map.put("access_token", accessToken);
		map.put("AccID", email);

		return map;

	}

	/**
	 * 更新密码接口
	 * 
	 * @param activity
	 * @param oldPwd
	 * @param newPwd
	 * @param callback
	 */
	public void updatePasswordRequest(final Activity activity,
			final String oldPwd, final String newPwd, final IGBCallback callback) {

		// Works in two steps: the profile lookup supplies AccID, and then the update is posted
		// with it. Each failure point closes the activity and calls onError.
		IGBNetCallback personalInfoCallback = new IGBNetCallback() {

			@Override
			public void onResponse(String result) {

				try {
					Map<String, String> resMap = Json2ObjectUtil
							.parserToMap(result);
					if (resMap != null) {
						if (resMap.containsKey("code")) {
							// The profile lookup was refused, for example for an expired token.
							CustomerToast.showToast(mActivity, resMap.get("message"));
							activity.finish();
							callback.onError(new Exception(resMap.get("message")));
						} else {
							String Uid = resMap.get("Uid").toString();
							String AccID = resMap.get("AccID").toString();
							String AccName = resMap.get("AccName").toString();
							String AccBirthday = resMap.get("AccBirthday")
									.toString();
							String AccEmail = resMap.get("AccEmail").toString();
							String AccIDNo = resMap.get("AccIDNo").toString();
							String AccPhone = resMap.get("AccPhone").toString();

							// Runs when the update request replies. On success it writes the new
							// password under pwd in shared preferences.
							IGBNetCallback innerNetcallback = new IGBNetCallback() {

								@Override
								public void onResponse(String result) {
									try {
										Map<String, String> resMap = Json2ObjectUtil
												.parserToMap(result);

										if (resMap != null) {
											String status = resMap
													.get("status").toString();
											String message = resMap.get(
													"message").toString();

											if (status
													.equals("success")) {

												Map<String, String> map = new HashMap<String, String>();
												map.put("pwd",
														newPwd);

												ShareFileUtil
														.setSharePreference(
																activity, map);
												CustomerToast
														.showToast(
																mActivity,
																ResourceUtil
																		.getStringId(
																				mActivity,
																				"gameboss_pwd_update_success"));
											} else {
												CustomerToast.showToast(
														mActivity, message);
											}
										}
										// The activity closes whether or not the status was
										// success, and success is never sent to the callback.
										activity.finish();

									} catch (Exception e) {
										activity.finish();
										callback.onError(e);
										e.printStackTrace();
									}
								}

								@Override
								public void onError(VolleyError error) {
									activity.finish();
									callback.onError(error);
									if (error.getMessage() == null) {
										error.printStackTrace();
									}
								}
							};

							netEngine.addPostTask(HttpConstant.UPDATE_PWD_URL,
									getUpdatePwdParames(oldPwd, newPwd, AccID),
									innerNetcallback);
						}
					}

				} catch (Exception e) {
					activity.finish();
					callback.onError(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				activity.finish();
				callback.onError(error);
				if (error.getMessage() == null) {
					error.printStackTrace();
				}

			}
		};

		netEngine.addGetTask(HttpConstant.PERSONAL_INFO_URL,
				getPersonInfoParames(), personalInfoCallback);

	}

	private Map<String, String> getUpdatePwdParames(String oldPwd,
			String newPwd, String AccID) {

		Map<String, String> map = new HashMap<String, String>();

		// Sends the current access token, the old and new passwords, and the AccID taken from the
		// profile reply.
		map.put("access_token", accessToken);
		map.put("AccPWD", oldPwd);
		map.put("newPwd", newPwd);
		map.put("AccID", AccID);

		return map;

	}

}
