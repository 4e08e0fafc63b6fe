/*
 * Bridges start and end markers for CPU and memory recording from the SDK center's queued call
 * parameters to a CpuAndMemInfoImpl. init stores the SDK center, activity and handler in static
 * fields and builds the impl, so it must run before the other calls. Each call looks up its
 * parameter list under the current method key, uses the first entry as a tag, and then removes
 * that entry.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.info.CpuAndMemInfoImpl;

import java.util.ArrayList;

public class CpuAndMemInfoHelper {
	
	private static CpuAndMemInfoImpl mInfo;
	
	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	private static Handler mHandler = null;

	public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
		mSdkCenter = sdkCenter;
		mActivity = activity;
		mHandler = handler;

		DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK, "find sdk.GTSDK");
		mInfo = new CpuAndMemInfoImpl(activity, handler);
	}

	public static String startRecord() {
		String mKey = mSdkCenter.getMethodMapKey();
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		String tag = "";

		// A null list or an empty one throws inside the try. The catch then shows a toast, logs,
		// drops the map entry and returns, so the impl is never called without a tag.
		try {
			tag = params.get(0);

		} catch (Exception e) {
			makeToast("params not matched:" + params);
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "e:" + e.toString());
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "CpuAndMemInfoHelper params not matched");
			mSdkCenter.getMethodParamsMap().remove(mKey);
			return "";
		}

		mInfo.startRecord(tag);
		
		// The entry is removed after the impl call, so the next lookup under this key does not see
		// these parameters. The return value is empty on both paths.
		mSdkCenter.getMethodParamsMap().remove(mKey);
		return "";
	}

	public static String endRecord() {
		String mKey = mSdkCenter.getMethodMapKey();
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		String tag = "";

		try {
			tag = params.get(0);

		} catch (Exception e) {
			makeToast("params not matched:" + params);
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "e:" + e.toString());
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "CpuAndMemInfoHelper params not matched");
			mSdkCenter.getMethodParamsMap().remove(mKey);
			return "";
		}

		mInfo.endRecord(tag);

		mSdkCenter.getMethodParamsMap().remove(mKey);

		return "";
	}

	public static void makeToast(String msg) {
		DorvaZoLog.showToast(mActivity, msg);
	}
	public static String testLogin(){
		// Only discards the pending parameter entry and returns an empty string.
		mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());

		return "";
	}
	
}
