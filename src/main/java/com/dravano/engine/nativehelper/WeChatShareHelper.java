/*
 * Forwards engine-issued WeChat share commands to a WXShare implementation that init creates only
 * when the WeChat SDK class can be loaded. Commands that take arguments read an ArrayList of
 * strings from the SDK center's params map, keyed by the center's current method key, and convert
 * them before calling the implementation. Status queries send their answer back through the
 * center's setIntResult or setStringResult, not the Java return value. init must run first, since
 * every command dereferences mSdkCenter; without the SDK class, share and query calls fall back to
 * no-ops, 0 or "".
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.share.WXShare;
import com.DorvaZo.sdk.share.WXShareHelper;
import com.DorvaZo.sdk.share.WXShareImpl;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Bridges engine calls to the WeChat share implementation. Each method reads its
 * arguments from the SDK center's params map under the current method key, removes that entry
 * before returning on every path, and returns "" except the two string getters.
 */
public class WeChatShareHelper {
    /**
     * Shared by every static command; set only by init, so calls made before init fail on the null
     * center.
     */
    private static DorvaZoSDKCenter mSdkCenter = null;
    private static DorvaZoBaseGameActivity mActivity = null;
    private static Handler mHandler = null;
    /**
     * Stays null when init cannot find the WeChat SDK class, and every null check below depends on
     * that.
     */
    private static WXShare mWXShareImpl=null;

    /**
     * 初始化
     */
    public static void init(DorvaZoSDKCenter sdkCenter,DorvaZoBaseGameActivity activity, Handler handler) {
        mSdkCenter = sdkCenter;
        mActivity = activity;
        mHandler = handler;
        try{
            // A probe only: if the class is absent, the thrown ClassNotFoundException is caught
            // and no implementation is built.
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            DorvaZoLog.d(Tag.THIRDSDK, "find tencent.mm");
            mWXShareImpl = new WXShareImpl(activity);
        }catch (Exception e){
            DorvaZoLog.e(Tag.THIRDSDK, "not find tencent.mm" );
        }

    }

    /**
     * 注册微信APP_ID
     * @return 总是返回""
     */
    public static String DorvaZoWXregisterApp() {
        // Builds a fresh implementation without the SDK probe, replacing whatever init stored, so
        // later commands use this instance.
        mWXShareImpl = new WXShareImpl(mActivity);
        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
        String APP_ID =null;

        // A missing list, a missing first entry or any other failure lands in the catch, which
        // toasts, logs and drops the map entry.
        try {
            // Throws when params is null or empty, so a call with no arguments takes the catch
            // path.
            APP_ID = params.get(0);
        } catch (Exception e) {
            makeToast("params not matched:" + params);
            DorvaZoLog.e(Tag.THIRDSDK, "e:"+e.toString());
            DorvaZoLog.e(Tag.THIRDSDK, "DorvaZoWXregisterApp params not matched");
            mSdkCenter.getMethodParamsMap().remove(mKey);
            return "";
        }

        // A list whose first element is null skips registration but still clears the map entry.
        if(APP_ID==null){
            mSdkCenter.getMethodParamsMap().remove(mKey);
        }else{
            mWXShareImpl.DorvaZoWXregisterApp(APP_ID);
            mSdkCenter.getMethodParamsMap().remove(mKey);
        }
        return "";
    }

    /**
     * 判断是否安装WXAPP
     */
    public static String DorvaZoWXisWXAppInstalled() {
        // Maps a missing implementation to 0, so callers cannot tell "not installed" apart from
        // "SDK not present".
        final int getResult = mWXShareImpl==null?0:mWXShareImpl.DorvaZoWXisWXAppInstalled();

        // The answer travels through the center; the empty return value carries nothing.
        mSdkCenter.setIntResult(getResult);
        return "";

    }

    /**
     * 判断是否支持分享
     */
    public static String DorvaZoWXisWXAppSupportApi() {
        final int getResult = mWXShareImpl==null?0:mWXShareImpl.DorvaZoWXisWXAppSupportApi();

        mSdkCenter.setIntResult(getResult);
        return "";
    }

    /**
     * 获取WXAPP的安装包地址
     */
    public static String DorvaZoWXgetWXAppInstallUrl() {

        String getResult="";
        // Without an implementation, no string result is set on the center and "" is returned.
        if(mWXShareImpl!=null){
            getResult = mWXShareImpl.DorvaZoWXgetWXAppInstallUrl();
            mSdkCenter.setStringResult(getResult);
        }

        return getResult;
    }

    /**
     * 获取平台的SDK版本号
     */
    public static String DorvaZoWXgetApiVersion() {

        String getResult="";
        // Same pattern as the install URL getter: the version reaches the engine both as the
        // return value and through setStringResult.
        if(mWXShareImpl!=null){
            getResult = mWXShareImpl.DorvaZoWXgetApiVersion();
            mSdkCenter.setStringResult(getResult);
        }

        return getResult;
    }


    /**
     * 打开WXAPP
     */
    public static String DorvaZoWXOpenWXApp() {
        // Takes no arguments, so the params map is neither read nor cleared here.
        if(mWXShareImpl!=null){
            mWXShareImpl.DorvaZoWXOpenWXApp();
        }

        return "";
    }

    /**
     * 微信分享文字
     */
    public static String DorvaZoWXsendTextContent() {
        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
        int scene = 0;
        String text = null;

        try {
            // Expects [scene, text]; for example ["1","hi"] gives scene 1, text "hi", while
            // ["x","hi"] or a one-element list throws and lands in the catch.
            scene = Integer.parseInt(params.get(0));
            text = params.get(1);
        } catch (Exception e) {
            makeToast("params not matched:" + params);
            DorvaZoLog.e(Tag.THIRDSDK, "e:"+e.toString());
            DorvaZoLog.e(Tag.THIRDSDK, "DorvaZoWXregisterApp params not matched");
            mSdkCenter.getMethodParamsMap().remove(mKey);
            return "";
        }

        // The params entry is cleared below whether or not an implementation exists.
        if(mWXShareImpl!=null){
            mWXShareImpl.DorvaZoWXsendTextContent(scene, text);
        }

        mSdkCenter.getMethodParamsMap().remove(mKey);
        return "";
    }


    /**
     * 微信分享图片
     */
    public static String DorvaZoWXsendImageContent() {

        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);

        int scene = 0;
        String filePath = null;

        try {
            // Expects [scene, filePath], with scene parsed as a decimal int.
            scene = Integer.parseInt(params.get(0));
            filePath = params.get(1);
        } catch (Exception e) {
            makeToast("params not matched:" + params);
            DorvaZoLog.e(Tag.THIRDSDK, "e:"+e.toString());
            DorvaZoLog.e(Tag.THIRDSDK, "DorvaZoWXregisterApp params not matched");
            mSdkCenter.getMethodParamsMap().remove(mKey);
            return "";
        }

        //若是网络资源，不用处理
        if(!WXShareHelper.isWebAddress(filePath)){
            String projectPath = DorvaZoGlobal.ms_str_ProjectPath;
            filePath = projectPath+File.separator+filePath;
        }

        if(mWXShareImpl!=null){
            mWXShareImpl.DorvaZoWXsendImageContent(scene, filePath);
        }

        mSdkCenter.getMethodParamsMap().remove(mKey);
        return "";
    }

    /**
     * 微信分享链接
     */
    public static String DorvaZoWXsendLinkContent() {

        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
        int scene = 0;
        String title = null;
        String desc = null;
        String filePath = null;
        String url = null;

        try {
            // Expects five entries in order: scene, title, desc, filePath, url; a sixth or later
            // entry is ignored.
            scene = Integer.parseInt(params.get(0));
            title = params.get(1);
            desc = params.get(2);
            filePath = params.get(3);
            url = params.get(4);
        } catch (Exception e) {
            makeToast("params not matched:" + params);
            DorvaZoLog.e(Tag.THIRDSDK, "e:"+e.toString());
            DorvaZoLog.e(Tag.THIRDSDK, "DorvaZoWXregisterApp params not matched");
            mSdkCenter.getMethodParamsMap().remove(mKey);
            return "";
        }

        //若是网络资源，不用处理
        if(!WXShareHelper.isWebAddress(filePath)){
            String projectPath = DorvaZoGlobal.ms_str_ProjectPath;
            filePath = projectPath+File.separator+filePath;
        }


        if(mWXShareImpl!=null){
            mWXShareImpl.DorvaZoWXsendLinkContent(scene, title, desc, filePath,url);
        }

        mSdkCenter.getMethodParamsMap().remove(mKey);

        return "";
    }

    /**
     * 微信分享音乐
     */
    public static String DorvaZoWXsendMusicContent() {
        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
        int scene = 0;
        String title = null;
        String desc = null;
        String filePath = null;
        String url = null;
        String dateUrl = null;

        try {
            // Expects six entries: scene, title, desc, filePath, url, dateUrl; five or fewer throw
            // IndexOutOfBoundsException into the catch.
            scene = Integer.parseInt(params.get(0));
            title = params.get(1);
            desc = params.get(2);
            filePath = params.get(3);
            url = params.get(4);
            dateUrl = params.get(5);
        } catch (Exception e) {
            makeToast("params not matched:" + params);
            DorvaZoLog.e(Tag.THIRDSDK, "e:"+e.toString());
            DorvaZoLog.e(Tag.THIRDSDK, "DorvaZoWXregisterApp params not matched");
            mSdkCenter.getMethodParamsMap().remove(mKey);
            return "";
        }

        //若是网络资源，不用处理
        if(!WXShareHelper.isWebAddress(filePath)){
            String projectPath = DorvaZoGlobal.ms_str_ProjectPath;
            filePath = projectPath+File.separator+filePath;
        }

        if(mWXShareImpl!=null){
            mWXShareImpl.DorvaZoWXsendMusicContent(scene, title, desc, filePath,url,dateUrl);
        }

        mSdkCenter.getMethodParamsMap().remove(mKey);
        return "";
    }

    /**
     * 微信分享视频
     */
    public static String DorvaZoWXsendVideoContent() {
        String mKey = mSdkCenter.getMethodMapKey();
        ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
        int scene = 0;
        String title = null;
        String desc = null;
        String filePath = null;
        String url = null;

        try {
            // Same five-entry layout as the link command.
            scene = Integer.parseInt(params.get(0));
            title = params.get(1);
            desc = params.get(2);
            filePath = params.get(3);
            url = params.get(4);
        } catch (Exception e) {
            makeToast("params not matched:" + params);
            DorvaZoLog.e(Tag.THIRDSDK, "e:"+e.toString());
            DorvaZoLog.e(Tag.THIRDSDK, "DorvaZoWXregisterApp params not matched");
            mSdkCenter.getMethodParamsMap().remove(mKey);
            return "";
        }

        //若是网络资源，不用处理
        if(!WXShareHelper.isWebAddress(filePath)){
            String projectPath = DorvaZoGlobal.ms_str_ProjectPath;
            filePath = projectPath+File.separator+filePath;
        }

        if(mWXShareImpl!=null){
            mWXShareImpl.DorvaZoWXsendVideoContent(scene, title, desc, filePath,url);
        }

        mSdkCenter.getMethodParamsMap().remove(mKey);
        return "";
    }



    /**
     * Uses the activity stored by init, so it depends on init having run.
     */
    public static void makeToast(String content) {
        DorvaZoLog.showToast(mActivity, content);

    }
}
