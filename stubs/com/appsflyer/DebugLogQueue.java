/*
 * Stand-in for the AppsFlyer SDK: its debug log, written to the log.
 */
package com.appsflyer;

import android.util.Log;

public class DebugLogQueue {
	private static final DebugLogQueue instance = new DebugLogQueue();

	public static DebugLogQueue getInstance() {
		return instance;
	}

	public void push(String message) {
		Log.d("appsflyer", message);
	}
}
