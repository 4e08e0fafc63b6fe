/*
 * Stand-in for the Facebook SDK's app events: activations are only written to the log.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context) {
		Log.i("facebook", "app activated");
	}

	public static void deactivateApp(Context context) {
		Log.i("facebook", "app deactivated");
	}
}
