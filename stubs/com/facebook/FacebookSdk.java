/*
 * Stand-in for the Facebook SDK, a sign-in and share service that can't be had here. Members
 * called by this project only.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	private static Context context;

	public static void sdkInitialize(Context applicationContext) {
		context = applicationContext;
	}
}
