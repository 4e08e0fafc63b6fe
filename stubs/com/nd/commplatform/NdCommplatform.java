/*
 * Stand-in for the 91 (Nd) commplatform SDK, a sign-in and billing service that can't be had here.
 * Members called by DorvaZoNdSDK only. Sign-in asks the user in a plain dialog (log in as a guest
 * account it makes up, or cancel) unless an account is signed in already; the store answers every payment unpaid, unless a test's own
 * call (setPaidForTest) lets the next ones through.
 */
package com.nd.commplatform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.UUID;

public class NdCommplatform {
	private static final int LOGIN_CANCEL = -12;
	private static final int PAY_FAILED = -18003;
	private static NdCommplatform instance;
	private static boolean paidForTest = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String loginUin;
	private String nickName;
	private String sessionId;
	private int guests = 0;

	public static synchronized NdCommplatform getInstance() {
		if (instance == null) {
			instance = new NdCommplatform();
		}
		return instance;
	}

	/**
	 * Test hook: while set, the store takes payments.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void ndSetDebugMode(int mode) {
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
	}

	public void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
	}

	public void ndInit(Activity activity, NdAppInfo appInfo, final OnInitCompleteListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onComplete(0);
			}
		});
	}

	public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (isLogined()) {
			// already signed in: the same account, without asking
			handler.post(new Runnable() {
				public void run() {
					listener.finishLoginProcess(0);
				}
			});
			return;
		}
		new AlertDialog.Builder(context).setTitle("91").setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						guests++;
						loginUin = String.valueOf(91000 + guests);
						nickName = "guest" + guests;
						sessionId = UUID.randomUUID().toString();
						listener.finishLoginProcess(0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.finishLoginProcess(LOGIN_CANCEL);
					}
				}).show();
	}

	public void ndLogout(int type, Context context) {
		loginUin = null;
		nickName = null;
		sessionId = null;
	}

	public boolean isLogined() {
		return loginUin != null;
	}

	public String getLoginUin() {
		return loginUin;
	}

	public String getLoginNickName() {
		return nickName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int ndUniPayAsyn(NdBuyInfo buyInfo, Activity activity, final NdMiscCallbackListener.OnPayProcessListener listener) {
		final int code = paidForTest ? 0 : PAY_FAILED;
		handler.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
		return 0;
	}

	public void ndExit(final NdPageCallbackListener.OnExitCompleteListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onComplete();
			}
		});
	}

	public void ndPause(final NdPageCallbackListener.OnPauseCompleteListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onComplete();
			}
		});
	}

	public void ndEnterPlatform(int page, Context context) {
	}

	public void ndEnterAppCenter(int page, Context context, int appId) {
	}

	public void ndUserFeedback(Context context) {
	}

	public void ndEnterAppBBS(Context context, int page) {
	}

	public void destory() {
	}
}
