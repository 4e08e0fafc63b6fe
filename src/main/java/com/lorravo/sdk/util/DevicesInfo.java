/*
 * A single instance, created from the application context on the first getInstance, answers device
 * queries. isNetworkConnected uses the context it is given. The other methods that ask the system
 * use the stored application context. Values that cannot be read fall back to empty text, or to 0
 * for the version code.
 */
package com.lorravo.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息, 取不到的值为 ""
 */
public class DevicesInfo {
	private static DevicesInfo instance;
	private Context mContext;

	private DevicesInfo(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized DevicesInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DevicesInfo(context);
		}
		return instance;
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, so the result is false; a network that exists
		// but is not yet connected also gives false.
		return info != null && info.isConnected();
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public String getAndroidId() {
		return orEmpty(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public String getLocalMacAddress() {
		WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo() == null ? "" : orEmpty(wm.getConnectionInfo().getMacAddress());
	}

	public String getImei() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getDeviceId needs the phone-state permission; without it the SecurityException is
			// caught and the result is empty.
			return orEmpty(tm.getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getLocalIpAddress() {
		try {
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					// Skips loopback and keeps only 4-byte (IPv4) addresses; the first match in
					// interface order is returned, so a device with only IPv6 addresses gets empty
					// text.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		// Errors while listing interfaces also end here with empty text.
		return "";
	}

	public int getGameVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 means the version code could not be read.
			return 0;
		}
	}

	public String getSystemVersion() {
		// This and the model name come straight from Build, without the empty-text fallback.
		return Build.VERSION.RELEASE;
	}

	public String getDevicesName() {
		return Build.MODEL;
	}
}
