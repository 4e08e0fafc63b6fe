/*
 * Checks user input against two regular expressions: one for an e-mail shape, and one for a
 * password of 6 to 16 ASCII letters or digits. A null argument gives false for both.
 */
package com.lorravo.sdk.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class StringUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 密码为 6-16 位字母或数字 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean checkPassword(String text) {
		return text != null && PASSWORD.matcher(text).matches();
	}
}
