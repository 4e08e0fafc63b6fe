/*
 * Keeps string key-value pairs in one private SharedPreferences file: setSharePreference writes a
 * whole map, getSingleString reads one value and returns "" when the key is absent, and cleanValue
 * empties the file. Each call opens the file again through preferences.
 */
package com.lorravo.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地保存的登录信息
 */
public class ShareFileUtil {
	private static final String FILE_NAME = "gameboss_user";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreference(Context context, Map<String, String> values) {
		SharedPreferences.Editor editor = preferences(context).edit();
		for (Map.Entry<String, String> value : values.entrySet()) {
			editor.putString(value.getKey(), value.getValue());
		}
		// commit writes synchronously, so the values are stored before the method returns.
		editor.commit();
	}

	/**
	 * @return the stored value, or "" when there is none
	 */
	public static String getSingleString(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void cleanValue(Context context) {
		preferences(context).edit().clear().commit();
	}
}
