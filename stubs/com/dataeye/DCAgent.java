/*
 * Stand-in for the DataEye analytics SDK, an outside service no registry serves. Members called by
 * this project only. It keeps what it is told (one line per call, also written to the log under
 * the tag "dataeye"), readable through records().
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DCAgent {
	private static final List<String> records = new ArrayList<String>();

	public static synchronized void record(String line) {
		Log.i("dataeye", line);
		records.add(line);
	}

	public static synchronized List<String> records() {
		return new ArrayList<String>(records);
	}

	public static void initConfig(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}

	public static void onResume(Context context) {
		record("resume");
	}

	public static void onPause(Context context) {
		record("pause");
	}

	public static void setVersion(String version) {
		record("version " + version);
	}

	public static void reportError(String title, String error) {
		record("error " + title + " " + error);
	}

	public static void setReportMode(int mode) {
		record("report mode " + mode);
	}
}
