/*
 * Looks up resources by name within the app's own package.
 */
package com.dorvazo.kinside.utils;

import android.content.Context;

/**
 * 工具方法
 */
public class KUtils {
	/**
	 * 按类型和名字取资源 id, 没有时为 0
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
