/*
 * Connects the game's native calls to an optional Tencent integration held in one static
 * MirageTencent instance. The instance is created only when the class com.tencent.tp.TssSdk can be
 * loaded, and every other method forwards to it and does nothing while it is null. Methods that
 * need arguments read a string list from the SDK center under the current getMethodMapKey key and
 * then remove that entry. Results go back through setByteArrayResult or setStringResult, while
 * each method itself returns null. init must run before any method that uses mSdkCenter.
 */
package com.dravano.engine.nativehelper;

import android.app.Activity;
import android.os.Handler;

import com.DorvaZo.sdk.callback.LifeCyclePauseListener;
import com.DorvaZo.sdk.callback.LifeCycleResumeListener;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.tencent.MirageTencent;
import com.dravano.engine.ext.tencent.Tencent;

import java.util.ArrayList;

public class TencentHelper {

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
     * 标签常量
     */
    private static DorvaZoLog.Tag tag = DorvaZoLog.Tag.THIRDSDK;

    /**
     * 初始化
     *
     * @param sdkCenter 管理器
     * @param activity  Activity对象
     * @param handler   消息Handler对象
     */
    public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
        // Stores the shared static references used by every later call; calling init again
        // replaces them.
        mSdkCenter = sdkCenter;
        mActivity = activity;
        mHandler = handler;
    }

    /**
     * Stays null unless tencentTssJavaInit found the SDK class, so each forwarding method checks
     * it before use.
     */
    private static Tencent mirageTss;

    public static String tencentTssJavaInit(DorvaZoBaseGameActivity activity, int game_id, String qqID, String wxID) {
        DorvaZoLog.e(tag, "tencentTssJavaInit");
        try {
            // Loads the class only to test that it exists; if loading throws, the catch below logs
            // it, no instance is created and no lifecycle listeners are added.
            Class.forName("com.tencent.tp.TssSdk");
            DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "find com.tencent.tp.TssSdk");
            mirageTss = new MirageTencent();
            //在外部添加onResume 和 onPause 管理
            activity.addResumeListener(new LifeCycleResumeListener() {

                @Override
                public void onCallback(Activity activity) {
                    // Ties the activity's resume callback to the SDK so the game does not have to
                    // forward it by hand; the pause listener below does the same for pause.
                    tencentTssGameResume();
                }
            });

            activity.addPauseListener(new LifeCyclePauseListener() {

                @Override
                public void onCallback(Activity activity) {
                    tencentTssGamePause();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "not find TssSdk");
        }

        // Runs after the catch, so it is skipped only when no instance exists.
        if (mirageTss != null) {
            mirageTss.tencentTssJavaInit(activity, game_id, qqID, wxID);
            // Sends one resume right after setup, since the next onResume callback may not come
            // until the activity is paused and resumed again.
            tencentTssGameResume();
        }

        return null;
    }

    public static String tencentTssAsInit() {
        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> list = mSdkCenter.getMethodParamsMap().get(mKey);
        // Stays 0 if the first parameter does not parse, and 0 means the call is not forwarded;
        // for example "123" forwards 123, but "abc" forwards nothing.
        int asObj = 0;
        try {
            asObj = Integer.parseInt(list.get(0));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Removes the parameter entry whether or not parsing worked or an instance exists, so no
        // stale arguments stay behind for this key.
        mSdkCenter.getMethodParamsMap().remove(mKey);

        DorvaZoLog.e(tag, "tencentTssAsInit asObj : " + asObj);

        if (mirageTss != null) {
            if (asObj != 0) {
                mirageTss.tencentTssAsInit(asObj);
            }
        }

        return null;
    }

    public static String tencentTssGetData() {

        if (mirageTss != null) {
            byte[] data = mirageTss.tencentTssGetData();
            // The size comes from a separate call rather than data.length and is passed on with
            // the array.
            int size = mirageTss.tencentTssGetDataLength();
            // Passes the data back through the SDK center, not the return value; nothing is set
            // when there is no instance.
            mSdkCenter.setByteArrayResult(data, size);
            DorvaZoLog.e(tag, "tencentTssGetData size: "+size);

        }
        return null;
    }

    public static String tencentTssQQLogin(String qqID) {

        if (mirageTss != null) {
            DorvaZoLog.e(tag, "tencentTssQQLogin");
            mirageTss.tencentTssQQLogin(qqID);
        }

        return null;
    }

    public static String tencentTssWeChatLogin(String wxID) {

        if (mirageTss != null) {
            DorvaZoLog.e(tag, "tencentTssWeChatLogin");
            mirageTss.tencentTssWeChatLogin(wxID);
        }

        return null;
    }

    public static String tencentTssGameResume() {
        if (mirageTss != null) {
            DorvaZoLog.e(tag, "tencentTssGameResume");
            mirageTss.tencentTssGameResume();
        }

        return null;
    }

    public static String tencentTssGamePause() {
        if (mirageTss != null) {
            DorvaZoLog.e(tag, "tencentTssGamePause");
            mirageTss.tencentTssGamePause();
        }
        return null;
    }

    //midas
    public static String tencentMidasASInit() {

        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> list = mSdkCenter.getMethodParamsMap().get(mKey);
        int asObj = 0;
        try {
            asObj = Integer.parseInt(list.get(0));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mSdkCenter.getMethodParamsMap().remove(mKey);

        DorvaZoLog.e(tag, "tencentMidasASInit asObj : " + asObj);

        if (mirageTss != null) {
            if (asObj != 0) {
                mirageTss.tencentMidasASInit(asObj);
            }
        }

        return null;
    }

    public static String tencentMidasGetVersion() {
        if (mirageTss != null) {
            String res = mirageTss.tencentMidasGetVersion();
            DorvaZoLog.e(tag, "tencentMidasGetVersion : " + res);
            // Always sets a string, using "" for a null version or a missing instance, so the
            // caller never reads an earlier result.
            mSdkCenter.setStringResult(res != null ? res : "");
        } else {
            mSdkCenter.setStringResult("");
        }

        return null;
    }


    public static String tencentMidasLaunchMPSaveCurrencyView() {


        // Reads the key before the null check so the entry can be removed at the end even when
        // there is no instance.
        String mKey = mSdkCenter.getMethodMapKey();

        if (mirageTss != null) {
            DorvaZoLog.e(tag, "tencentMidasLaunchMPSaveCurrencyView");

            ArrayList<String> list = mSdkCenter.getMethodParamsMap().get(mKey);

            String openId;
            String openKey;
            String pfPlus;
            String offerID;
            String pay_channel;
            String pay_token;
            String pf;
            try {
                // The seven parameters are positional: openId, openKey, pfPlus, offerID,
                // pay_channel, pay_token, pf.
                openId = list.get(0);
                openKey = list.get(1);
                pfPlus = list.get(2);
                offerID = list.get(3);
                pay_channel = list.get(4);
                pay_token = list.get(5);
                pf = list.get(6);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // This early return skips the cleanup at the end, so the entry has to be removed
                // here.
                mSdkCenter.getMethodParamsMap().remove(mKey);
                return null;
            }

            mirageTss.tencentMidasLaunchMPSaveCurrencyView(openId, openKey, pfPlus, offerID, pay_channel, pay_token,pf);
        }

        mSdkCenter.getMethodParamsMap().remove(mKey);

       return null;
    }







}
