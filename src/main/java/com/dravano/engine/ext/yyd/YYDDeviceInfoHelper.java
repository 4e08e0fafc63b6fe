/*
 * Collects device identifiers (telephony device id, SIM serial, Wi-Fi MAC, Android ID and build
 * serial) into a JSON object and hands its text to the SDK center as a string result. init stores
 * the SDK center, activity and handler in static fields. getDeviceIDsJson reads them, so init must
 * run first. Each identifier that could not be read is written as "0".
 */
package com.dravano.engine.ext.yyd;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游易道获取手机相关信息
 */
public class YYDDeviceInfoHelper {

	/**
	 * Set only by init and dereferenced by getDeviceIDsJson without a null check.
	 */
	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	private static Handler mHandler = null;

	/**
	 * 初始化 
	 * @param activity
	 * @param handler
	 */
	public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
		mSdkCenter = sdkCenter;
	}

	/**
	 * 获取手机IEMI,MAC等
	 */
	public static String getDeviceIDsJson() {
		// Clears the pending parameter entry for the current method key before any other work,
		// because this call takes no parameters.
		mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
		JSONObject json = new JSONObject();
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
		String DEVICE_ID = null, SimSerialNumber = null;
		// Without the phone-state permission, as on current versions, both stay null.
		if (tm != null) {
			try {
				DEVICE_ID = tm.getDeviceId();
				SimSerialNumber = tm.getSimSerialNumber();
			} catch (SecurityException e) {
			}
		}

		WifiManager wm = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		String wifiDriver = wi.getMacAddress();

		String ANDROID_ID = Settings.System.getString(mActivity.getContentResolver(), Settings.System.ANDROID_ID);
		String SerialNumber = Build.SERIAL;//硬件序列号 
		//获得IMEI、MAC信息
		
		try {
			// Each null identifier becomes the string "0", so every key gets a non-null value.
			// Note that the Android ID is stored under the key BOOT_ID.
			if (DEVICE_ID != null)
				json.put("IMEI", DEVICE_ID);
			else
				json.put("IMEI", "0");
			if (wifiDriver != null)
				json.put("MAC", wifiDriver);
			else
				json.put("MAC", "0");
			if (ANDROID_ID != null)
				json.put("BOOT_ID", ANDROID_ID);
			else
				json.put("BOOT_ID", "0");
			if (SimSerialNumber != null)
				json.put("SIM_SERIAL", SimSerialNumber);
			else
				json.put("SIM_SERIAL", "0");
			if (SerialNumber != null)
				json.put("HARDWARE_SERIAL", SerialNumber);
			else
				json.put("HARDWARE_SERIAL", "0");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The same JSON text is stored on the SDK center as the string result and is also returned
		// to the caller.
		mSdkCenter.setStringResult(json.toString());
		return json.toString();
	}

}
