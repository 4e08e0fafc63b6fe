/*
 * Singleton that routes each game call to the channel platform picked at init and turns the
 * platform's callbacks into KinsideAdapterListener events. initPlatform must run first: it stores
 * the activity and listener, then sets mPlatform only when the lookup task reports back. Until
 * then, most forwarding methods do nothing, return an empty or false value, or report a failure
 * state. Login and payment results are cached in mUserInfo and mOrderInfo, which the getters read,
 * with null fields turned into empty strings.
 */
package com.dorvazo.kinside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorvazo.kinside.callback.KExitCallback;
import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KLogoutCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.callback.KPlatformInitCallback;
import com.dorvazo.kinside.callback.KinsideAdapterListener;
import com.dorvazo.kinside.callback.KinsideInitListener;
import com.dorvazo.kinside.exception.KinsideUnCatchExceptionHandler;
import com.dorvazo.kinside.platform.AbsPlatform;
import com.dorvazo.kinside.platform.bean.KOrderInfo;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.platform.bean.KUserInfo;
import com.dorvazo.kinside.utils.KLog;

import org.json.JSONObject;

/**
 * 聚合SDK 单例: 从 assets/kinside.cfg 选出渠道平台, 把游戏的调用转给它, 把平台的回调转成 KinsideAdapterListener 事件
 */
public class Kinside extends AbsKinside {
	/**
	 * Created lazily in getInstance under the class lock, so concurrent first calls still share
	 * one instance.
	 */
	private static Kinside mKinside = null;

	/**
	 * 主线程 Handler, 平台调用和延时回调都在这里执行
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Reset to null at the start of each initPlatform and assigned only in the lookup task's
	 * onResult, so calls made during the lookup see no platform.
	 */
	private AbsPlatform mPlatform = null;
	/**
	 * Set by initPlatform and used without a null check by the failure paths of login, logout,
	 * pay, exitPage, antiAddiction and realNameSignIn, so initPlatform must be called before any
	 * of them.
	 */
	private KinsideAdapterListener mListener = null;
	/**
	 * Handed to MyAsyncTask when initPlatform starts its lookup, so setNeedBusyAnimattion only
	 * affects an init that begins after it is called.
	 */
	private boolean mNeedBusyAnimation = true;
	/**
	 * Set on login success and cleared on logout success and on a logout the platform starts
	 * itself; while it is null, every user getter returns "".
	 */
	private KUserInfo mUserInfo = null;
	/**
	 * Starts with empty fields so the order getters return "" before any payment. Each pay stage
	 * replaces it whole, with status "submit", "success" or "failed".
	 */
	private KOrderInfo mOrderInfo = new KOrderInfo("", "", "", "");

	private Kinside() {
	}

	public static synchronized Kinside getInstance() {
		if (mKinside == null) {
			mKinside = new Kinside();
		}
		return mKinside;
	}

	/**
	 * Adapts the two-method listener: only the init result is forwarded, and user, pay, exit,
	 * anti-addiction and real-name events are dropped.
	 */
	@Override
	public void initPlatform(Activity activity, final KinsideInitListener kListener) {
		initPlatform(activity, new KinsideAdapterListener() {
			public void onInitializeResult(INITIALIZE_STATE e_state, String errMsg) {
				if (e_state == INITIALIZE_STATE.INIT_SUCCESS) {
					kListener.onInitSuccess();
				} else {
					kListener.onInitFailed(errMsg);
				}
			}

			public void onUserState(USER_STATE e_state, String errMsg) {
			}

			public void onPayResult(PAY_STATE e_state, String errMsg) {
			}

			public void onExitResult(EXIT_STATE e_state, String errMsg) {
			}

			public void onAntiAddictionResult(ANTI_STATE e_state, String errMsg) {
			}

			public void onRealNameSignInResult(REAL_NAME_SIGNIN_STATE e_state, String errMsg) {
			}
		});
	}

	@Override
	public void initPlatform(Activity activity, GLSurfaceView glSurfaceView, KinsideInitListener kListener) {
		// Stores the view first, which has the same effect as calling setGLSurfaceView before
		// initPlatform.
		setGLSurfaceView(glSurfaceView);
		initPlatform(activity, kListener);
	}

	/**
	 * 读配置找渠道在后台线程, 渠道初始化回到主线程; 未找到可用渠道时报告初始化失败
	 */
	@Override
	public void initPlatform(final Activity activity, KinsideAdapterListener listener) {
		// Stored before the lookup because login, logout and pay later build their main-thread
		// runnables from this activity.
		mactivity = activity;
		mListener = listener;
		checkKey(activity, null);
		// 崩溃先交给 Kinside 的处理器, 重复初始化时不再包一层
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof KinsideUnCatchExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(KinsideUnCatchExceptionHandler.getInstance(activity.getApplicationContext()));
		}
		// Orientation is read here on the calling thread and captured as a final value, so the
		// background findPlatform call does not touch the activity's resources.
		final boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// 渠道在主线程交给 mPlatform, 紧接着初始化, 生命周期不会先于 init 到达渠道
		mPlatform = null;
		// One-element array that carries the platform object from getResponse to onResult, since
		// the task's result only passes a String id.
		final AbsPlatform[] found = new AbsPlatform[1];
		new MyAsyncTask(activity, mNeedBusyAnimation, "KINSIDE_INIT", new KRunnable() {
			@Override
			public String getResponse() {
				found[0] = findPlatform(activity, isLandscape, false, null, null, null);
				return found[0] == null ? null : found[0].getPlatformID();
			}

			@Override
			public void onResult(String json) {
				mPlatform = found[0];
				if (mPlatform == null) {
					mListener.onInitializeResult(KinsideAdapterListener.INITIALIZE_STATE.INIT_FAILED, "no platform in kinside.cfg");
					return;
				}
				KPlatformInitCallback callback = new KPlatformInitCallback() {
					@Override
					public void initSuccess() {
						mListener.onInitializeResult(KinsideAdapterListener.INITIALIZE_STATE.INIT_SUCCESS, "");
					}

					@Override
					public void initFailed(String msg) {
						mListener.onInitializeResult(KinsideAdapterListener.INITIALIZE_STATE.INIT_FAILED, msg);
					}

					@Override
					public void onUserLogout() {
						mUserInfo = null;
						mListener.onUserState(KinsideAdapterListener.USER_STATE.USER_INITIATIVE_LOGOUT_SUCC, "");
					}
				};
				// Some platforms must be initialized with the Application instead of the activity;
				// getInitLocation chooses which object is passed.
				if (mPlatform.getInitLocation() == AbsPlatform.INIT_LOCATION_APPLICATION) {
					mPlatform.init(activity.getApplication(), callback);
				} else {
					mPlatform.init(activity, callback);
				}
			}

			@Override
			public void onCancel() {
				// A cancelled lookup reports INIT_FAILED with "cancel" and leaves mPlatform null.
				mListener.onInitializeResult(KinsideAdapterListener.INITIALIZE_STATE.INIT_FAILED, "cancel");
			}
		}).execute();
	}

	@Override
	public void setNeedBusyAnimattion(boolean b) {
		mNeedBusyAnimation = b;
	}

	@Override
	public void setGLSurfaceView(GLSurfaceView glView) {
		Kinside4cpp.surfaceView = glView;
	}

	/**
	 * Each lifecycle forwarder drops the event while mPlatform is null, so events that arrive
	 * before init completes are never replayed to the platform.
	 */
	@Override
	public void onDestroy(Activity activity) {
		if (mPlatform != null) {
			mPlatform.onDestory(activity);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mPlatform != null) {
			mPlatform.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		if (mPlatform != null) {
			mPlatform.onRestart(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		if (mPlatform != null) {
			mPlatform.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		if (mPlatform != null) {
			mPlatform.onPause(activity);
		}
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle data) {
		if (mPlatform != null) {
			mPlatform.onSaveInstanceState(activity, data);
		}
	}

	@Override
	public void onStart(Activity activity) {
		if (mPlatform != null) {
			mPlatform.onStart(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		if (mPlatform != null) {
			mPlatform.onStop(activity);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (mPlatform != null) {
			mPlatform.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * 登录结果: 渠道已验证的为登录, 否则为切换帐号
	 */
	@Override
	public void login() {
		// With no platform yet, login fails at once with LOGIN_ERROR instead of waiting for init.
		if (mPlatform == null) {
			mListener.onUserState(KinsideAdapterListener.USER_STATE.LOGIN_ERROR, "no platform");
			return;
		}
		// Posted to the main-looper handler, so the platform's login runs on the main thread
		// whatever thread called login.
		mHandler.post(new KRunOnUIRunnable(mactivity) {
			@Override
			public void run() {
				mPlatform.login(new KLoginCallback() {
					@Override
					public void onSuccess(KUserInfo userInfo, JSONObject extension, boolean verified) {
						// The user is stored before the listener is told, so getUid works inside
						// the listener's onUserState.
						mUserInfo = userInfo;
						KLog.d(KLog.Tag.KLOGIN, "login " + userInfo.getUid() + " " + extension);
						mListener.onUserState(verified ? KinsideAdapterListener.USER_STATE.LOGIN_SUCC
								: KinsideAdapterListener.USER_STATE.SWITCH_ACCOUNT_SUCC, "");
					}

					@Override
					public void onFailed(String msg) {
						mListener.onUserState(KinsideAdapterListener.USER_STATE.LOGIN_ERROR, msg);
					}
				});
			}
		});
	}

	@Override
	public void logout() {
		if (mPlatform == null) {
			mListener.onUserState(KinsideAdapterListener.USER_STATE.LOGOUT_FAILED, "no platform");
			return;
		}
		mHandler.post(new KRunOnUIRunnable(mactivity) {
			@Override
			public void run() {
				// KLogoutCallback has only a success method, so LOGOUT_FAILED is sent only when
				// there is no platform.
				mPlatform.logout(new KLogoutCallback() {
					@Override
					public void onSuccess() {
						mUserInfo = null;
						mListener.onUserState(KinsideAdapterListener.USER_STATE.LOGOUT_SUCC, "");
					}
				});
			}
		});
	}

	/**
	 * Turns null into "" for every string getter, so callers never receive null.
	 */
	private static String value(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 当前渠道在 kinside.cfg 中的参数
	 */
	private JSONObject platformSection() {
		// Section keyed by the channel name in the root config; a missing root, channel or section
		// yields an empty object, so optString then returns "".
		JSONObject section = rootObject == null || chanl == null ? null : rootObject.optJSONObject(chanl);
		return section == null ? new JSONObject() : section;
	}

	@Override
	public String getUid() {
		return mUserInfo == null ? "" : value(mUserInfo.getUid());
	}

	@Override
	public String getUserName() {
		return mUserInfo == null ? "" : value(mUserInfo.getUserName());
	}

	@Override
	public String getNickName() {
		return mUserInfo == null ? "" : value(mUserInfo.getNickName());
	}

	@Override
	public String getEmail() {
		return mUserInfo == null ? "" : value(mUserInfo.getEmail());
	}

	@Override
	public String getUserAvatar() {
		return mUserInfo == null ? "" : value(mUserInfo.getAvatar());
	}

	@Override
	public String getSessionID() {
		return mUserInfo == null ? "" : value(mUserInfo.getSessionID());
	}

	@Override
	public String getAppKey() {
		return platformSection().optString(KinsideIDs.HttpProtocol.ID);
	}

	@Override
	public String getPlatformKey() {
		return platformSection().optString(KinsideIDs.HttpProtocol.KEY);
	}

	@Override
	public String getChannel() {
		return value(chanl);
	}

	@Override
	public String getVersion() {
		return mPlatform == null ? "" : mPlatform.getPlatformVersion();
	}

	@Override
	public void submitExtendData(KRoleInfo extData) {
		if (mPlatform != null) {
			mPlatform.submitExtendData(extData);
		}
	}

	/**
	 * 需要登录的渠道未登录时报 PAY_UNLOGIN; 订单号由 Kinside 生成, 渠道订单号随支付结果返回
	 */
	@Override
	public void pay(final KPayInfo payment) {
		if (mPlatform == null) {
			mListener.onPayResult(KinsideAdapterListener.PAY_STATE.PAY_FAILED_ERROR, "no platform");
			return;
		}
		if (mPlatform.isPayNeedLogin() && !mPlatform.isLogin()) {
			mListener.onPayResult(KinsideAdapterListener.PAY_STATE.PAY_UNLOGIN, "not login");
			return;
		}
		// Order id is the platform id followed by the current millis, for example platform "p" at
		// 12345 gives "p12345". It is "" when the platform does not need an order id.
		final String orderID = mPlatform.isNeedGetOrderID() ? mPlatform.getPlatformID() + System.currentTimeMillis() : "";
		// Replaced before the post, so getOrderID already returns the new id while the platform is
		// still working, and the previous order's details are gone.
		mOrderInfo = new KOrderInfo(orderID, "", payment.getCustom_define(), "submit");
		mHandler.post(new KRunOnUIRunnable(mactivity) {
			@Override
			public void run() {
				// Notify URL comes from the channel's config section and is "" when that key is
				// absent.
				mPlatform.pay(orderID, platformSection().optString(KinsideIDs.HttpProtocol.NOTIFYURL), payment, new KPayCallback() {
					@Override
					public void onSuccess(String platformOrderID) {
						mOrderInfo = new KOrderInfo(orderID, platformOrderID, payment.getCustom_define(), "success");
						mListener.onPayResult(KinsideAdapterListener.PAY_STATE.PAY_SUCCESS, "");
					}

					@Override
					public void onFailed(String msg) {
						mOrderInfo = new KOrderInfo(orderID, "", payment.getCustom_define(), "failed");
						mListener.onPayResult(KinsideAdapterListener.PAY_STATE.PAY_FAILED_ERROR, msg);
					}
				});
			}
		});
	}

	@Override
	public void createRole(KRoleInfo extData) {
		if (mPlatform != null) {
			mPlatform.createRole(extData);
		}
	}

	@Override
	public void roleUpgrade(KRoleInfo extData) {
		if (mPlatform != null) {
			mPlatform.roleUpgrade(extData);
		}
	}

	@Override
	public void enterGame(KRoleInfo extData) {
		if (mPlatform != null) {
			mPlatform.enterGame(extData);
		}
	}

	@Override
	public String getPlatformOrderID() {
		return value(mOrderInfo.getPlatformOrderID());
	}

	@Override
	public String getOrderID() {
		return value(mOrderInfo.getOrderID());
	}

	@Override
	public String getCustomData() {
		return value(mOrderInfo.getCustomFields());
	}

	@Override
	public void userCenter() {
		if (mPlatform != null) {
			mPlatform.userCenter();
		}
	}

	@Override
	public boolean hasUserCenter() {
		return mPlatform != null && mPlatform.hasUserCenter();
	}

	@Override
	public void enterBBS() {
		if (mPlatform != null) {
			mPlatform.enterBBS();
		}
	}

	@Override
	public boolean hasBBS() {
		return mPlatform != null && mPlatform.hasBBS();
	}

	/**
	 * 渠道有退出页时由它决定退出或进论坛, 没有时直接退出
	 */
	@Override
	public void exitPage() {
		// Each outcome goes first to exitCallback (when set) and then to the listener.
		KExitCallback callback = new KExitCallback() {
			@Override
			public void onExit() {
				if (exitCallback != null) {
					exitCallback.onExit();
				}
				mListener.onExitResult(KinsideAdapterListener.EXIT_STATE.EXIT, "");
			}

			@Override
			public void onEnterBBS() {
				if (exitCallback != null) {
					exitCallback.onEnterBBS();
				}
				mListener.onExitResult(KinsideAdapterListener.EXIT_STATE.ENTER_BBS, "");
			}
		};
		// hasExitPage is also false when mPlatform is null, so without a platform exitPage reports
		// EXIT straight away.
		if (hasExitPage()) {
			mPlatform.exitPage(callback);
		} else {
			callback.onExit();
		}
	}

	@Override
	public boolean hasExitPage() {
		return mPlatform != null && mPlatform.hasExitPage();
	}

	@Override
	public void showPausePage() {
		if (mPlatform != null) {
			mPlatform.showPausePage();
		}
	}

	/**
	 * 渠道没有防沉迷结果回调, 查询后报告无信息
	 */
	@Override
	public void antiAddiction() {
		if (mPlatform != null) {
			mPlatform.antiAddiction();
		}
		// Sent even when there is no platform.
		mListener.onAntiAddictionResult(KinsideAdapterListener.ANTI_STATE.NOMESSAGE, "");
	}

	@Override
	public void showBalance() {
		if (mPlatform != null) {
			mPlatform.showBalance();
		}
	}

	@Override
	public boolean hasFeedBack() {
		return mPlatform != null && mPlatform.hasFeedBack();
	}

	@Override
	public void userFeedBack() {
		if (mPlatform != null) {
			mPlatform.userFeedBack();
		}
	}

	/**
	 * 渠道没有实名结果回调, 调用后报告实名流程结束
	 */
	@Override
	public void realNameSignIn() {
		if (mPlatform != null) {
			mPlatform.realNameSignIn();
		}
		// Sent even when there is no platform.
		mListener.onRealNameSignInResult(KinsideAdapterListener.REAL_NAME_SIGNIN_STATE.REAL_NAME_SIGNIN_OVER, "");
	}

	/**
	 * 记下崩溃, 交给之前的处理器前调用
	 */
	@Override
	public void onCatchCrash(Thread t, Throwable e, Context applicationContext) {
		// Thread name plus the throwable's toString, for example "main:
		// java.lang.NullPointerException".
		buglog = t.getName() + ": " + e;
		KLog.e(KLog.Tag.KINSIDE, "crash " + buglog);
	}

	@Override
	public void onOpenGl(String tag, String param) {
		KLog.d(KLog.Tag.KINSIDE, "onOpenGl " + tag + " " + param);
	}
}
