/*
 * Writes info lines under one tag; a null message is logged as the text null.
 */
package com.lorravo.sdk.log;

import android.util.Log;

/**
 * SDK 日志
 */
public class GBLog {
	private static final String TAG = "gameboss";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
