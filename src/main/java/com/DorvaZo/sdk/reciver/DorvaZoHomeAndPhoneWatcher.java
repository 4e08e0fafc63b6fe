/*
 * Registers itself on construction for phone-state changes and the close-system-dialogs broadcast,
 * and forwards them to two optional callbacks. Every close-system-dialogs broadcast calls
 * onHomeKey. Any other action reads the current call state and calls onPhoneCalling only while the
 * phone is ringing. unRegist must be called once, on the same context, when the watcher is no
 * longer needed.
 */
package com.DorvaZo.sdk.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DorvaZoHomeAndPhoneWatcher extends BroadcastReceiver {
	private Context context;
	private IntentFilter filter = null;

	private OnHome onHome;
	private OnPhoneCall onPhoneCall;
	public DorvaZoHomeAndPhoneWatcher(Context context, OnHome onHome, OnPhoneCall onPhoneCall) {
		this.context = context;
		filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(this, filter);
		this.onHome = onHome;
		this.onPhoneCall = onPhoneCall;
	}

	public void unRegist(){
		// Unregistering a receiver that is not registered, e.g. on a second call, throws
		// IllegalArgumentException.
		context.unregisterReceiver(this);
	}

	final String SYSTEM_DIALOG_REASON_KEY = "reason";
	final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
	final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.e("mobi2sns", "action : "+ action);
		// The reason extra is not read, so home, recent-apps and other dialog closes all count as
		// a home key.
		if (action != null && action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			if(onHome != null){
				onHome.onHomeKey();
			}
		} else {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int callState = telManager.getCallState();
			if(callState == TelephonyManager.CALL_STATE_RINGING){//如果电话状态为响铃
				if(onPhoneCall != null){
					onPhoneCall.onPhoneCalling();
				}
			}
		}
	}

	public interface OnHome{
		public void onHomeKey();
	}

	public interface OnPhoneCall{
		public void onPhoneCalling();
	}

	public void setOnHome(OnHome onHome) {
		this.onHome = onHome;
	}

	public void setOnPhoneCall(OnPhoneCall onPhoneCall) {
		this.onPhoneCall = onPhoneCall;
	}
}
