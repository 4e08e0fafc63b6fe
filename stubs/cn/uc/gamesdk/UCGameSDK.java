/*
 * Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. Members
 * called by DorvaZoUCSdkImpl only. Init succeeds, and until it (or after exitSDK) sign-in and pay
 * answer "not initialized"; sign-in asks the user in a plain dialog (log in,
 * or cancel) and makes up a session id; the store answers every payment unpaid, unless a test's
 * own call (setPaidForTest) lets the next ones through.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final int NO_INIT = -10;
	private static final int LOGIN_CANCEL = -600;
	private static final int PAY_FAILED = -1;
	private static final UCGameSDK sdk = new UCGameSDK();
	private static boolean paidForTest = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private boolean inited = false;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/**
	 * Test hook: while set, the store takes payments.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	private <T> void answer(final UCCallbackListener<T> listener, final int code, final T data) {
		handler.post(new Runnable() {
			public void run() {
				listener.callback(code, data);
			}
		});
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		inited = true;
		answer(listener, 0, "init");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void login(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!inited) {
			answer(listener, NO_INIT, null);
			return;
		}
		new AlertDialog.Builder(activity).setTitle("UC").setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sid = UUID.randomUUID().toString();
						listener.callback(0, sid);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(LOGIN_CANCEL, null);
					}
				}).show();
	}

	public void logout() throws UCCallbackListenerNullException {
		sid = null;
		if (logoutListener != null) {
			answer(logoutListener, 0, "logout");
		}
	}

	public String getSid() {
		return sid;
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!inited) {
			answer(listener, NO_INIT, null);
		} else if (paidForTest) {
			answer(listener, 0, new OrderInfo("UC" + UUID.randomUUID().toString().substring(0, 8)));
		} else {
			answer(listener, PAY_FAILED, null);
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
	}

	public void exitSDK() {
		inited = false;
		sid = null;
	}
}
