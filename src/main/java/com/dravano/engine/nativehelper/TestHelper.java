/*
 * Test support that keeps the same static references as the other helpers. postResult consumes the
 * pending parameter entry without using it and then calls CrashHandler.testCrash. makeToast shows
 * a message on the activity stored by init.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.rqd.CrashHandler;

import java.util.ArrayList;

public class TestHelper {

    /**
     * 管理器
     */
    private static DorvaZoSDKCenter mSdkCenter = null;
    /**
     * Activity对象
     */
    private static DorvaZoBaseGameActivity mActivity = null;
    /**
     * handler对象
     */
    private static Handler mHandler = null;

    /**
     * 初始化
     *
     * @param sdkCenter 管理器
     * @param activity  Activity对象
     * @param handler   消息Handler对象
     */
    public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
        mSdkCenter = sdkCenter;
        mActivity = activity;
        mHandler = handler;
    }

    public static String postResult() {
        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> list = mSdkCenter.getMethodParamsMap().get(mKey);
        // Drops the entry unread so the parameters do not stay in the shared map.
        mSdkCenter.getMethodParamsMap().remove(mKey);

        CrashHandler.testCrash();
        return "";
    }

    public static void makeToast(final String message) {
        // Uses the activity stored by init, which is null until init has run.
        DorvaZoLog.showToast(mActivity, message);

    }


}
