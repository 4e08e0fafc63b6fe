/*
 * Shows short toasts; the int overload turns the string resource into text and then calls the text
 * overload.
 */
package com.lorravo.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class CustomerToast {
	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
