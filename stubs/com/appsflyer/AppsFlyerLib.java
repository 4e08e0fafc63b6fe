/*
 * Stand-in for the AppsFlyer SDK, an ad-attribution service that can't be had here. Members called
 * by GBAppsFlyer only: it keeps the events it is given, one line each, readable through events().
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	private static final List<String> events = new ArrayList<String>();
	private static String key;

	public static synchronized List<String> events() {
		return new ArrayList<String>(events);
	}

	private static synchronized void record(String line) {
		Log.i("appsflyer", line);
		events.add(line);
	}

	public static void setAppsFlyerKey(String appsFlyerKey) {
		key = appsFlyerKey;
	}

	public static void sendTracking(Context context) {
		record("install " + key);
	}

	/**
	 * The listener is dropped and never called, unlike AppsFlyer's.
	 */
	public static void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		record(eventName + (eventValues == null ? "" : " " + new TreeMap<String, Object>(eventValues)));
	}
}
