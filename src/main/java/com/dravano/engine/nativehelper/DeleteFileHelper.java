/*
 * Passes a numeric id from the SDK center's queued call parameters to
 * DeleteFileImpl.MobiMiragecyDeleteFile. init keeps the SDK center, activity and handler in static
 * fields and builds the impl. The delete call parses the first parameter, forwards it when the
 * impl exists, and removes the parameter entry on every path.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;
import android.util.Log;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.dt.DeleteFileImpl;

import java.util.ArrayList;

/**
 * 九游的zip文件清空缓存
 */
public class DeleteFileHelper {

	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	private static Handler mHandler = null;

	private static DeleteFileImpl mDeleteFileImpl;
	
	public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
		mSdkCenter = sdkCenter;
		mActivity = activity;
		mHandler = handler;
		// If construction throws, the failure is only logged and mDeleteFileImpl stays null, so
		// later delete calls skip the forward.
		try {
			Class.forName("com.dravano.engine.nativehelper.DeleteFileHelper");
			Log.d("ceshi", "find sdk.GTSDK");
			mDeleteFileImpl = new DeleteFileImpl(activity, handler);
		} catch (Exception e) {

			Log.d("ceshi", "not find sdk.GTSDK");
		}

	}

	public static String MobiMiragecyDeleteFile() {
		String mKey = mSdkCenter.getMethodMapKey();
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		int id = 0;
		
		try {
			// A missing, null or non-numeric first parameter such as "abc" throws here, and the
			// call ends with an empty result.
			id = Integer.parseInt(params.get(0));
		} catch (Exception e) {
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "e:" + e.toString());
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "DeleteFile params not matched");
			mSdkCenter.getMethodParamsMap().remove(mKey);
			return "";
		}
		
		if (mDeleteFileImpl != null) {
			mDeleteFileImpl.MobiMiragecyDeleteFile(id);
			
		}
		mSdkCenter.getMethodParamsMap().remove(mKey);
		
		return "";
	}
	
}
