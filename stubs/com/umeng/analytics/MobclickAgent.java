/*
 * Stand-in for the Umeng analytics SDK, an outside service no registry serves. Members called by
 * this project only. It keeps what it is told (one line per call, also written to the log under
 * the tag "umeng"), readable through records(), and serves the online-config values it holds,
 * which setOnlineConfig puts in.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MobclickAgent {
	private static final List<String> records = new ArrayList<String>();
	private static final Map<String, String> onlineConfig = new HashMap<String, String>();
	private static UmengOnlineConfigureListener listener;

	/**
	 * This stub only logs each call and keeps its line, where Umeng's SDK sends sessions and
	 * events to its servers.
	 */
	protected static synchronized void record(String line) {
		Log.i("umeng", line);
		records.add(line);
	}

	public static synchronized List<String> records() {
		return new ArrayList<String>(records);
	}

	public static synchronized void setOnlineConfig(String key, String value) {
		onlineConfig.put(key, value);
	}

	public static void setDebugMode(boolean debug) {
		record("debug " + debug);
	}

	public static void onResume(Context context) {
		record("resume");
	}

	public static void onResume(Context context, String appkey, String channel) {
		record("start " + appkey + " " + channel);
	}

	public static void onPause(Context context) {
		record("pause");
	}

	public static void onKillProcess(Context context) {
		record("kill");
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
		listener = configureListener;
	}

	/**
	 * Calls the listener at once, on the caller's thread, with only what setOnlineConfig stored,
	 * where Umeng's SDK fetches the config from its servers and answers later.
	 */
	public static void updateOnlineConfig(Context context) {
		JSONObject data;
		synchronized (MobclickAgent.class) {
			data = new JSONObject(onlineConfig);
		}
		if (listener != null) {
			listener.onDataReceived(data);
		}
	}

	public static synchronized String getConfigParams(Context context, String key) {
		return onlineConfig.get(key);
	}

	public static void onPageStart(String page) {
		record("page start " + page);
	}

	public static void onPageEnd(String page) {
		record("page end " + page);
	}

	public static void onEvent(Context context, String id) {
		record("event " + id);
	}

	public static void onEvent(Context context, String id, String label) {
		record("event " + id + " " + label);
	}

	public static void onEventBegin(Context context, String id) {
		record("event begin " + id);
	}

	public static void onEventEnd(Context context, String id) {
		record("event end " + id);
	}

	public static void onEventBegin(Context context, String id, String label) {
		record("event begin " + id + " " + label);
	}

	public static void onEventEnd(Context context, String id, String label) {
		record("event end " + id + " " + label);
	}

	public static void onEventDuration(Context context, String id, long duration) {
		record("event " + id + " " + duration + "ms");
	}

	public static void onEventDuration(Context context, String id, String label, long duration) {
		record("event " + id + " " + label + " " + duration + "ms");
	}
}
