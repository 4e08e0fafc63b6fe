package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.yvim.YvIMImpl;

/**
 * Holds the activity, handler and IM implementation set by init for the engine's IM calls.
 */
public class YvImHelper {
    private static DorvaZoSDKCenter mSdkCenter = null;
    private static DorvaZoBaseGameActivity mActivity = null;

    private static Handler mHandler = null;


    private static YvIMImpl mYvIMImpl=null;
    /**
     * 初始化各种IM平台
     */
    public static void init(DorvaZoSDKCenter sdkCenter,DorvaZoBaseGameActivity activity,Handler handler){
        mSdkCenter=sdkCenter;
        mActivity=activity;
        mHandler=handler;
        try {
            // The implementation is created only if this probed class loads; otherwise mYvIMImpl
            // stays null.
            Class.forName("com.dataeye.DCAgent");
            DorvaZoLog.d(Tag.THIRDSDK, "com.facebook.share.Sharer");
            mYvIMImpl = new YvIMImpl(activity,handler);
        } catch (Exception e) {
            DorvaZoLog.e(Tag.THIRDSDK, "not find facebook");
        }


    }



}
