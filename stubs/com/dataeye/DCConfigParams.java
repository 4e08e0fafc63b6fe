/*
 * Stand-in for the DataEye analytics SDK: the online parameters it holds, which setParameter puts
 * in; a key it does not hold gives the default.
 */
package com.dataeye;

import java.util.HashMap;
import java.util.Map;

public class DCConfigParams {
	private static final Map<String, String> parameters = new HashMap<String, String>();

	public static synchronized void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	public static synchronized String getParameterString(String key, String defaultValue) {
		String value = parameters.get(key);
		return value == null ? defaultValue : value;
	}

	public static int getParameterInt(String key, int defaultValue) {
		return Integer.parseInt(getParameterString(key, String.valueOf(defaultValue)));
	}
}
