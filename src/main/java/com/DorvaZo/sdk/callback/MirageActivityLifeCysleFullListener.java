package com.DorvaZo.sdk.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives every activity lifecycle step plus new intents; implementers must handle each method,
 * even when they ignore it.
 */
public interface MirageActivityLifeCysleFullListener {
	public void onNewIntent(Intent intent);
	public void onResume(Activity activiy);
	public void onRestart(Activity activiy);
	public void onPause(Activity activiy);
	public void onStart(Activity activiy);
	public void onStop(Activity activiy);
	public void onDestroy(Activity activiy);
}
