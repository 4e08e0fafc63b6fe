/*
 * Forwards method calls that arrive through an SDK center to an optional voice SDK wrapper. init
 * stores the center, activity and handler, and creates a GTVoiceImpl only when the SDK class
 * looked up by name can be loaded. Each bridge method reads the center's current method key and
 * the string parameter list stored under it. It then forwards that list either at once or from a
 * Runnable posted to the handler, and it removes the map entry for that key afterward. init must
 * run first, because every bridge method dereferences mSdkCenter, and the posting ones also
 * dereference mHandler.
 */
package com.dravano.engine.nativehelper;

import android.os.Handler;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.dravano.engine.ext.gt.GTVoiceImpl;

import java.util.ArrayList;

public class GTVoiceHelper {

	/**
	 * Static state shared by every bridge method and by the Runnables they post, so it is read on
	 * the handler's thread as well as the caller's.
	 */
	private static DorvaZoSDKCenter mSdkCenter = null;
	private static DorvaZoBaseGameActivity mActivity = null;
	private static Handler mHandler = null;
	/**
	 * Stays null when the SDK class is absent; bridge calls then skip forwarding but still clear
	 * their parameter entry.
	 */
	private static GTVoiceImpl mGTSDK =null;
	
	public static void init(DorvaZoSDKCenter sdkCenter, DorvaZoBaseGameActivity activity, Handler handler) {
		mSdkCenter = sdkCenter;
		mActivity = activity;
        mHandler = handler;
        
        try{
			// A missing class throws ClassNotFoundException, which the catch turns into a log
			// line, leaving mGTSDK null.
			Class.forName("com.changyou.rc_sdk.GTSDK");
			DorvaZoLog.d(DorvaZoLog.Tag.THIRDSDK,"find sdk.GTSDK");
			// A constructor exception is caught by the same clause, with the same result of no
			// wrapper.
			mGTSDK = new GTVoiceImpl(activity, handler);
		}catch(Exception e){
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"not find sdk.GTSDK");
		}
        
    }
	
	//初始化
	public static String MobiMiragecyGTSDKSetupWithAppKey() {
	
		// The key is captured here on the calling thread, so the posted Runnable removes and
		// reports on this key even if the center later returns a different one.
		final String mKey = mSdkCenter.getMethodMapKey();
		
		// The parameter list is fetched before posting; if the key has no entry, params is null
		// and the catch below reports the mismatch.
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		// Parsing and forwarding happen later on the handler's thread; the empty string is
		// returned before the SDK call runs.
		Runnable r = new Runnable(){
			public void run(){
	
				int version =  0;
				String connectString = "";
				try{
					// With params ["2", "abc"], version becomes 2 and connectString becomes "abc".
					// A first entry such as "v2" throws NumberFormatException, a one-element list
					// throws IndexOutOfBoundsException, and null params throws
					// NullPointerException; all three take the catch path.
					version = Integer.parseInt(params.get(0));
					connectString = params.get(1);
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"GTVoiceHelper params not matched");
					// The entry is cleared on failure as well, so the bad list does not stay in
					// the map under this key.
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}

				if(null != mGTSDK){
					mGTSDK.MobiMiragecyGTSDKSetupWithAppKey(version,connectString);
				}
				// Removal happens whether or not the wrapper exists.
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	//登入
	public static String MobiMiragecyGTSDKActivateWithNickName() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		Runnable r = new Runnable(){
			public void run(){
				
		
				String roleNickName = "";
				String serverName = "";
				String level = "";
				String guildName = "";
				String professionName = "";
				String deviceModel = "";
				String balanceName = "";
				
				try{
					// Seven entries are read by position and passed as raw strings, with level
					// left unparsed. A list with fewer than seven fails at the first missing
					// index, and extra entries are ignored.
					roleNickName= params.get(0);
					serverName = params.get(1);
					level = params.get(2);
					guildName = params.get(3);
					professionName = params.get(4);
					deviceModel = params.get(5);
					balanceName = params.get(6);
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"GTVoiceHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
				
				if(null != mGTSDK){
					mGTSDK.MobiMiragecyGTSDKActivateWithNickName(roleNickName,serverName,level,guildName,professionName,deviceModel,balanceName);
				}
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	//登出
	public static String MobiMiragecyGTSDKDeActivate() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		// This runs synchronously on the caller's thread rather than through mHandler, and the
		// entry is removed before the SDK call.
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mSdkCenter.getMethodParamsMap().remove(mKey);
		if(null != mGTSDK){
			mGTSDK.MobiMiragecyGTSDKDeActivate();
		}
		
		return "";
	}
	// 显示面板
	public static String MobiMirageshowCYGTSDK() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		// Same synchronous remove-then-forward pattern as the deactivate call.
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mSdkCenter.getMethodParamsMap().remove(mKey);
		if(null != mGTSDK){
			mGTSDK.MobiMirageshowCYGTSDK();
		}
		
		return "";
	} 
	
	
	// 隐藏面板
	public static String MobiMiragehideCYGTSDK() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mSdkCenter.getMethodParamsMap().remove(mKey);
		if(null != mGTSDK){
			mGTSDK.MobiMiragehideCYGTSDK();
		}
		
		return "";
	} 
	
	
	// 打开控制器
	public static String MobiMirageopenCYGTSDKController() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		// Same synchronous pattern; nothing is posted to the handler.
		ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		mSdkCenter.getMethodParamsMap().remove(mKey);
		if(null != mGTSDK){
			mGTSDK.MobiMirageopenCYGTSDKController();
		}
		
		return "";
	} 
	
	
	// 设置是否在外部显示短消息
	public static String MobiMirageallowToShowShortMsgOutSide() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		Runnable r = new Runnable(){
			public void run(){
			
				int isShow = 0;
				
				try{
				// "1" yields 1, while "true" or an empty string fails to parse and takes the catch
				// path.
				isShow = Integer.parseInt(params.get(0));
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"GTVoiceHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
			
				if(null != mGTSDK){
					mGTSDK.MobiMirageallowToShowShortMsgOutSide(isShow);
				}
				
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	
	// 发送特殊消息
	public static String MobiMiragesendSpecialMsgWithTitle() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		Runnable r = new Runnable(){
			public void run(){
				
				String msg = "";
				String targets = "";
				String title = "";
				
				try{
				// Entries are read in the order message, targets, title; targets is passed on as
				// one string.
				msg = (String) params.get(0);
				targets = (String) params.get(1);
				title = (String) params.get(2);
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"GTVoiceHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
			
				if(null != mGTSDK){
					mGTSDK.MobiMiragesendSpecialMsgWithTitle(msg,targets,title);
				}
				
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	
	// 修改用户信息
	public static String MobiMiragemodifyUsrInfoWithModifyType() {
	
		final String mKey = mSdkCenter.getMethodMapKey();
		final ArrayList<String> params = mSdkCenter.getMethodParamsMap().get(mKey);
		Runnable r = new Runnable(){
			public void run(){
				
				int type = 0;
				String user_info = "";
				
				try{
				// For ["3", "info"], type is 3 and user_info is "info"; a non-numeric first entry
				// fails before anything is forwarded.
				type = Integer.parseInt(params.get(0));
				user_info = params.get(1);
				}catch(Exception e){
					makeToast("params not matched:" + params);
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"e:" + e.toString());
					DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK,"GTVoiceHelper params not matched");
					mSdkCenter.getMethodParamsMap().remove(mKey);
					return;
				}
			
				if(null != mGTSDK){
					mGTSDK.MobiMiragemodifyUsrInfoWithModifyType(type,user_info);
				}
				
				mSdkCenter.getMethodParamsMap().remove(mKey);
			}
		};
		mHandler.post(r);
		return "";
	}
	
	/**
	 * Uses the activity stored by init; the posted Runnables call this from the handler's thread
	 * on parameter errors.
	 */
	public static void makeToast(String msg){
		DorvaZoLog.showToast(mActivity,msg);
	}
}
