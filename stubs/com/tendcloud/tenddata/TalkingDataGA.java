/*
 * Stand-in for the TalkingData game analytics SDK, an outside service no registry serves. Members
 * called by this project only. It keeps what it is told (one line per call, also written to the
 * log under the tag "talkingdata"), readable through records(); the device id is the device's
 * Android id.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
	private static final List<String> records = new ArrayList<String>();

	static synchronized void record(String line) {
		Log.i("talkingdata", line);
		records.add(line);
	}

	public static synchronized List<String> records() {
		return new ArrayList<String>(records);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}

	public static void onEvent(String id, Map<String, Object> values) {
		record("event " + id + " " + new TreeMap<String, Object>(values));
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
