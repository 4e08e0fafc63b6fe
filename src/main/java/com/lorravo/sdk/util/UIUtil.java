/*
 * Reads the default display's metrics through an activity and returns its width and height in
 * pixels as a two-element array.
 */
package com.lorravo.sdk.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class UIUtil {
	/**
	 * @return { 屏幕宽, 屏幕高 } 像素
	 */
	public static int[] getXY(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
