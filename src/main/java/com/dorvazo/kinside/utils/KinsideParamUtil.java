package com.dorvazo.kinside.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 kinside.cfg: { "platforms": [渠道], "classes": { 渠道: 探测类, 渠道_PLATFORM: 平台类 }, 渠道: {参数} }
 */
public class KinsideParamUtil {
	/**
	 * Shared by every caller. Each getRootObject call replaces it, and getClassName reads whatever
	 * the last call left, including null after a parse failure.
	 */
	private static JSONObject root;

	/**
	 * @return the parsed file, or null when it is not JSON
	 */
	public static JSONObject getRootObject(InputStream inputStream) throws IOException {
		// The \A delimiter makes next() return the whole stream as one token. An empty stream
		// parses as "" and gives null. The stream is not closed here.
		Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
		try {
			root = new JSONObject(scanner.hasNext() ? scanner.next() : "");
		} catch (JSONException e) {
			root = null;
		}
		return root;
	}

	public static List<String> getPlatforms(JSONObject rootObject) {
		JSONArray array = rootObject.optJSONArray("platforms");
		if (array == null) {
			return null;
		}
		List<String> platforms = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			platforms.add(array.optString(i));
		}
		return platforms;
	}

	/**
	 * @return the class named for a key in the last file read, or null
	 */
	public static String getClassName(String key) {
		JSONObject classes = root == null ? null : root.optJSONObject("classes");
		return classes == null ? null : classes.optString(key, null);
	}

	/**
	 * @return a platform's own section, empty when it has none
	 */
	public static JSONObject getPlatformBean(JSONObject rootObject, List<String> platforms, String channel) {
		// A section is returned only for channels listed in platforms; sections for unlisted
		// channels are ignored.
		JSONObject bean = platforms.contains(channel) ? rootObject.optJSONObject(channel) : null;
		return bean == null ? new JSONObject() : bean;
	}
}
