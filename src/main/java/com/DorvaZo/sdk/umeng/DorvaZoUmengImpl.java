/*
 * Forwards the SDK's Umeng analytics calls to MobclickAgent, guarded by initialization flags.
 * UMstartWithAppkey starts the session and sets the static isInited flag. The page, event,
 * duration and config methods then pass through only when isInited or
 * MirageUmengGameAnalyticsImpl.mInited is true, and otherwise do nothing. When built from a
 * DorvaZoBaseGameActivity, the instance registers for that activity's lifecycle callbacks, so
 * resume, pause and destroy reach MobclickAgent once isInited is set. Several UM methods only log
 * their arguments.
 */
package com.DorvaZo.sdk.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class DorvaZoUmengImpl extends DorvaZoUmeng implements
		MirageActivityLifeCysleFullListener {

	/**
	 * Static, so one successful UMstartWithAppkey enables every instance; nothing here sets it
	 * back to false.
	 */
	public static boolean isInited = false;

	public DorvaZoUmengImpl(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Registers with the activity's full lifecycle listener list, so onResume, onPause and
	 * onDestroy below are driven by that activity.
	 */
	public DorvaZoUmengImpl(DorvaZoBaseGameActivity activity) {
		super(activity);
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
				"UmengImpl DorvaZoBaseGameActivity");
		context = activity;
		activity.addFullLifeCyscleListener(this);
	}

	/**
	 * Skipped entirely when MirageUmengGameAnalyticsImpl.mInited is already true, which leaves
	 * isInited false and keeps the lifecycle methods inactive. Call setDebugMode before this,
	 * because mDebugMode is read only here.
	 */
	public void UMstartWithAppkey(String appkey, int policy, String channel) {
		if (MirageUmengGameAnalyticsImpl.mInited) {
			return;
		}
		MobclickAgent.setDebugMode(mDebugMode);
		MobclickAgent.onResume(context, appkey, channel);
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
				"old UMstartWithAppkey appkey=" + appkey + " channel=" + channel);
		isInited = true;

		// When online parameters arrive, notify wakes one thread waiting on this instance's
		// monitor, if any; the synchronized block is required because notify must hold that
		// monitor.
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject data) {
				DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
						"old UMstartWithAppkey onDataReceived = " + data);
				synchronized (DorvaZoUmengImpl.this) {
					DorvaZoUmengImpl.this.notify();
				}

			}
		});
		// Requests the online configuration whose arrival triggers the listener registered above.
		MobclickAgent.updateOnlineConfig(context);
	}

	public void UMsetLogSendInterval(int time) {
		DorvaZoLog
				.d(DorvaZoLog.Tag.UMENG, "UMsetLogSendInterval no impl:"
						+ time);
	}

	public void UMlogPageView(String pageName, int seconds) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMlogPageView no impl:"
				+ pageName + ", " + seconds);
	}

	public void UMbeginLogPageView(String pageName) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
					"old UMbeginLogPageView: " + pageName);
			
			MobclickAgent.onPageStart(pageName);
		}
	}

	public void UMendLogPageView(String pageName) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMendLogPageView: "
					+ pageName);
			MobclickAgent.onPageEnd(pageName);
		}
	}

	public void UMevent(String eventId) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old getContext():" + getContext() + " UMevent: "
					+ eventId);
			MobclickAgent.onEvent(getContext(), eventId);
		}
	}

	public void UMeventlabel(String id, String label) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMeventlabel: " + id
					+ ", " + label);
			MobclickAgent.onEvent(getContext(), id, label);
		}
	}

	public void UMeventacc(String id, int accNum) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "UMeventacc no impl:" + id
				+ ", " + accNum);
	}

	public void UMeventlabelacc(String id, String label, int accNum) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "UMeventlabelacc no impl");
	}

	public void UMbeginEvent(String id) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMbeginEvent: " + id);
			MobclickAgent.onEventBegin(getContext(), id);
		}
	}

	public void UMendEvent(String id) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMendEvent: " + id);
			MobclickAgent.onEventEnd(getContext(), id);
		}
	}

	public void UMbeginEventlabel(String id, String label) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
					"old UMbeginEventlabel: " + id + ", " + label);
			MobclickAgent.onEventBegin(getContext(), id, label);
		}
	}

	public void UMendEventlabel(String id, String label) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMendEventlabel: "
					+ id + ", " + label);
			MobclickAgent.onEventEnd(getContext(), id, label);
		}
	}

	public void UMeventdurations(String id, int duration) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old UMeventdurations: "
					+ id + ", " + duration);
			MobclickAgent.onEventDuration(getContext(), id, duration);
		}
	}

	public void UMeventlabeldurations(String id, String label, int duration) {
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
					"old UMeventlabeldurations: " + id + ", " + label + ", "
							+ duration);
			MobclickAgent.onEventDuration(getContext(), id, label, duration);
		}
	}

	/**
	 * Returns an empty string, never null, both when neither flag is set and when MobclickAgent
	 * has no value for the key.
	 */
	public String UMgetConfigParams(String key) {
		String value = "";
		if (isInited || MirageUmengGameAnalyticsImpl.mInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
					"old UMgetConfigParams flag: " + key);
			value = MobclickAgent.getConfigParams(getContext(), key);

			DorvaZoLog.d(DorvaZoLog.Tag.UMENG,
					"old UMgetConfigParams value: " + value);
			if (null == value) {
				value = "";
			}

		}
		return value;
	}

	public void UMcheckUpdate() {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "UMcheckUpdate no impl");
	}

	/**
	 * Checks only isInited, so a session started through MirageUmengGameAnalyticsImpl gets no
	 * resume or pause reports from here.
	 */
	public void onResume(Activity activity) {
		if (isInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old onResume");
			MobclickAgent.onResume(activity);
		}
	}

	public void onPause(Activity activity) {
		if (isInited) {
			DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "old onPause");
			MobclickAgent.onPause(activity);
		}
	}

	/**
	 * Read only by UMstartWithAppkey; changing it after that call does not affect the running
	 * session.
	 */
	private boolean mDebugMode;

	public void setDebugMode(boolean value) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "setDebugMode: " + value);
		mDebugMode = value;
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	/**
	 * Reports process shutdown to MobclickAgent using the context stored at construction, not the
	 * activity being destroyed.
	 */
	@Override
	public void onDestroy(Activity activity) {
		if (isInited) {
			MobclickAgent.onKillProcess(context);
		}

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onDestroy(Context context) {
		
	}

}
