package com.lorravo.sdk.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 对象转为 Map, 值都是字符串
 */
public class Json2ObjectUtil {
	/**
	 * @return the object's values by key as Strings, or null when the text is not a JSON object
	 */
	public static Map<String, String> parserToMap(String json) {
		// Any JSONException, from parsing or from a single value, makes the whole result null
		// rather than partial.
		try {
			JSONObject object = new JSONObject(json);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, object.getString(key));
			}
			return map;
		} catch (JSONException e) {
			return null;
		}
	}
}
