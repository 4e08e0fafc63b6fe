/*
 * Single-method callback that receives the activity for a pause notification.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;

public interface LifeCyclePauseListener {
		
	public void onCallback(Activity activity);
}
