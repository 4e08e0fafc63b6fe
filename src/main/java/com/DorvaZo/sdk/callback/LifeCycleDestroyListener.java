/*
 * Single-method callback that receives the activity for a destroy notification.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;

public interface LifeCycleDestroyListener {

	public void onCallback(Activity activity);
}
