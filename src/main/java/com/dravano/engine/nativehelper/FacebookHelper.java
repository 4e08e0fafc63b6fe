/*
 * Share calls read their string arguments from the SDK center's parameter map, under the key the
 * center reports for the current method, and post the share to the handler given to init. init
 * must run before any share method, because each one reads mSdkCenter and mHandler. The share
 * implementation is built only when the FacebookShare class can be loaded. Otherwise mFacebook
 * stays null, and each share call stops in takeParams with a log line and a toast. Each share
 * method returns an empty string, whether or not it posted a share.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.facebook.FacebookImpl;

import java.util.ArrayList;

/**
 * Facebook 图片分享与 gamebegin 微信分享: 参数从 SDK center 的 map 中按当前方法 key 读取
 */
public class FacebookHelper {

	private static FacebookImpl mFacebook = null;
	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	private static Handler mHandler = null;

	public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
		mSdkCenter = sdkCenter;
		mActivity = activity;
		mHandler = handler;
		try {
			// Loading the class by name throws ClassNotFoundException when the share SDK is not
			// packaged, and the catch turns that into a log line.
			Class.forName("com.gamebegin.sdk.share.FacebookShare");
			DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "find com.gamebegin.sdk.share.FacebookShare");
			mFacebook = new FacebookImpl(activity, handler);
		} catch (Exception e) {
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "not find FacebookShare");
		}
	}

	/**
	 * [url, title, img]
	 */
	public static String DorvaZoGBShare() {
		final ArrayList<String> params = takeParams(3);
		if (params != null) {
			// The share runs later on the handler's thread, so this method returns at once; params
			// is final so the Runnable can read it.
			mHandler.post(new Runnable() {
				public void run() {
					mFacebook.DorvaZoGBShare(params.get(0), params.get(1), params.get(2));
				}
			});
		}
		return "";
	}

	/**
	 * [text]
	 */
	public static String DorvaZoGBWXShareText() {
		final ArrayList<String> params = takeParams(1);
		if (params != null) {
			mHandler.post(new Runnable() {
				public void run() {
					mFacebook.DorvaZoGBWXShareText(params.get(0));
				}
			});
		}
		return "";
	}

	/**
	 * [image]
	 */
	public static String DorvaZoGBWXShareImage() {
		final ArrayList<String> params = takeParams(1);
		if (params != null) {
			mHandler.post(new Runnable() {
				public void run() {
					mFacebook.DorvaZoGBWXShareImage(params.get(0));
				}
			});
		}
		return "";
	}

	/**
	 * Removes this call's entry; null when the share SDK is missing or fewer than count params came.
	 */
	private static ArrayList<String> takeParams(int count) {
		String mKey = mSdkCenter.getMethodMapKey();
		// remove rather than get, so each stored argument list is consumed once, and a repeat call
		// finds nothing unless an entry was stored again.
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().remove(mKey);
		// Example: DorvaZoGBShare asks for 3, so an entry of [url, title] (size 2) logs, shows a
		// toast and returns null; items beyond count are kept but never read.
		if (mFacebook == null || params == null || params.size() < count) {
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "DorvaZoGBShare params not matched:" + params);
			DorvaZoLog.showToast(mActivity, "params not matched:" + params);
			return null;
		}
		return params;
	}
}
