/*
 * Treats null or empty as blank; whitespace-only strings are not blank.
 */
package com.DorvaZo.sdk.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || "".equals(str);
	}

}
