/*
 * Looks up resource ids by name in the app's own package. getIdentifier returns 0 when no resource
 * has that name and type, so a misspelled name yields 0 rather than an exception.
 */
package com.lorravo.sdk.util;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class ResourceUtil {
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getAnimId(Context context, String name) {
		return get(context, name, "anim");
	}
}
