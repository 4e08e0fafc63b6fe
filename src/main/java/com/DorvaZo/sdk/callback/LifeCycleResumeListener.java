/*
 * Single-method callback that receives the activity for a resume notification.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;

public interface LifeCycleResumeListener {
	
	public void onCallback(Activity activity);
}
