/*
 * Listener for each activity lifecycle stage plus new intents; every stage arrives as its own
 * call, usually with the activity.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;
import android.content.Intent;

public interface MirageActivityLifeCysleFullListener {
	public void onNewIntent(Intent intent);
	public void onResume(Activity activity);
	public void onRestart(Activity activity);
	public void onPause(Activity activity);
	public void onStart(Activity activity);
	public void onStop(Activity activity);
	public void onDestroy(Activity activity);
}
