/*
 * Forwards engine commands to a voice and IM implementation, YvIMImpl, which init creates only
 * when the IM SDK class can be loaded. Each command first calls takeParams, which removes the
 * current call's argument list from the SDK center's map and rejects the call when the
 * implementation is missing or too few arguments arrived. Accepted arguments are parsed into ints,
 * longs, booleans or JSON before being forwarded, and every command returns "".
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.yvim.YvIMImpl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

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
            Class.forName("com.fenberix.sdk.YvImSdk");
            DorvaZoLog.d(Tag.THIRDSDK, "find com.fenberix.sdk.YvImSdk");
            // The handler passed to init is also given to the implementation.
            mYvIMImpl = new YvIMImpl(activity,handler);
        } catch (Exception e) {
            DorvaZoLog.e(Tag.THIRDSDK, "not find YvImSdk");
        }


    }

    /**
     * [eventDispatcher, appId, sqlPath, isTest]
     */
    public static String MobiMiragecyYvInitSdk() {
        ArrayList<String> params = takeParams(4);
        if (params != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
            // means false; a non-numeric id still throws NumberFormatException here.
            mYvIMImpl.MobiMiragecyYvInitSdk(Integer.parseInt(params.get(0)), Long.parseLong(params.get(1)), params.get(2),
                    Boolean.parseBoolean(params.get(3)));
        }
        return "";
    }

    public static String MobiMiragecyYvRelease() {
        // A count of 0 still rejects a null list or a missing implementation.
        if (takeParams(0) != null) {
            mYvIMImpl.MobiMiragecyYvRelease();
        }
        return "";
    }

    /**
     * [request JSON]
     */
    public static String MobiMiragecyYvImSetData() {
        ArrayList<String> params = takeParams(1);
        if (params != null) {
            try {
                // Malformed JSON is logged and dropped; the entry was already removed by
                // takeParams.
                mYvIMImpl.MobiMiragecyYvImSetData(new JSONObject(params.get(0)));
            } catch (JSONException e) {
                DorvaZoLog.e(Tag.THIRDSDK, "MobiMiragecyYvImSetData params not matched:" + params);
            }
        }
        return "";
    }

    public static String MobiMiragecyYvImCallback() {
        if (takeParams(0) != null) {
            mYvIMImpl.MobiMiragecyYvImCallback();
        }
        return "";
    }

    /**
     * Removes this call's entry; null when the IM SDK is missing or fewer than count params came.
     */
    private static ArrayList<String> takeParams(int count) {
        // Removal happens before validation, so a rejected call still clears its entry; extra
        // elements beyond count are allowed.
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().remove(mSdkCenter.getMethodMapKey());
        if (mYvIMImpl == null || params == null || params.size() < count) {
            DorvaZoLog.e(Tag.THIRDSDK, "YvImHelper params not matched:" + params);
            return null;
        }
        return params;
    }
}
