/*
 * Wraps the GTSDK voice SDK for the game engine. Setup stores the native event dispatcher,
 * initialises the SDK with the app key, registers a background-music callback and adds this object
 * as a lifecycle listener. That callback forwards EVENT_START when the SDK calls pause and
 * EVENT_STOP when it calls paly, each through DorvaZoGlobal.send2GL. While the SDK reports a
 * login, restart and resume show its UI again and re-register the music callback, and stop hides
 * it; destroy always tears the SDK down. Several interface methods only log.
 */
package com.dravano.engine.ext.gt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.callback.MirageActivityLifeCysleFullListener;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.changyou.rc_sdk.GTSDK;
import com.changyou.rc_sdk.IGameBackMusic;

public class GTVoiceImpl implements GTVoiceInterface ,MirageActivityLifeCysleFullListener {
	
	 private static final DorvaZoLog.Tag tag = DorvaZoLog.Tag.THIRDSDK;
	 private DorvaZoBaseGameActivity   mActivity;
	 /**
	  * Static, so every instance reports to the dispatcher from the most recent setup call.
	  */
	 private static int                   mEventDispatcher;
	 
	 private IGameBackMusic mIGameBackMusic = new IGameBackMusic() {
			@Override
			public void pause() {
				  DorvaZoGlobal.send2GL(new Runnable() {
						public void run() {
							DorvaZoGlobal.nativeMessage(mEventDispatcher, EVENT_START, null);
						}
					});
			}
			
			@Override
			public void paly() {
				DorvaZoGlobal.send2GL(new Runnable() {
					public void run() {
						DorvaZoGlobal.nativeMessage(mEventDispatcher,EVENT_STOP, null);
					}
				});
			}
		};
	
	 public GTVoiceImpl(DorvaZoBaseGameActivity activity, Handler handler){
		mActivity = activity;
	}

	@Override
	public void MobiMiragecyGTSDKSetupWithAppKey(int eventDispatcher,String id) {
		      DorvaZoLog.d(tag,"MobiMiragecyGTSDKSetupWithAppKey : eventDispatcher:"+eventDispatcher+" id: "+id);
			  // Stored before the music callback is registered, so its events carry this
			  // dispatcher.
			  mEventDispatcher = eventDispatcher;
			  GTSDK.getInstance().init(mActivity, id,2);
			  GTSDK.getInstance().backMusic(mIGameBackMusic);
			  mActivity.addFullLifeCyscleListener(this);
	}
	
	@Override
	public void MobiMiragecyGTSDKActivateWithNickName(String name,String uid, String scene,String sexAble, String sex,String grade, String vip) {
		    DorvaZoLog.d(tag,"MobiMiragecyGTSDKActivateWithNickName");
		    // scene and sex are parsed with Integer.parseInt, so a non-numeric value throws
		    // NumberFormatException here.
		    GTSDK.getInstance().StartSDK(uid, name, Integer.parseInt(scene), Integer.parseInt(sex));
	}

	@Override
	public void MobiMiragecyGTSDKDeActivate() {
		     DorvaZoLog.d(tag,"MobiMiragecyGTSDKDeActivate");
  		   	 GTSDK.getInstance().stopSDK();
	}

	@Override
	public void MobiMirageshowCYGTSDK() {
	     DorvaZoLog.d(tag,"MobiMirageshowCYGTSDK");
        // Passes the same 2 as the init call and the lifecycle re-show.
        GTSDK.getInstance().show(mActivity,2);
	}

	@Override
	public void MobiMiragehideCYGTSDK() {
	   	 DorvaZoLog.d(tag,"MobiMiragehideCYGTSDK");
		GTSDK.getInstance().hide();
	}

	@Override
	public void MobiMirageopenCYGTSDKController() {
		  	DorvaZoLog.d(tag,"MobiMirageopenCYGTSDKController");
	}

	@Override
	public void MobiMirageallowToShowShortMsgOutSide(int flag) {
	  DorvaZoLog.d(tag,"MobiMirageallowToShowShortMsgOutSide");
	}

	@Override
	public void MobiMiragesendSpecialMsgWithTitle(String title, String msg, String color) {
	   	DorvaZoLog.d(tag,"MobiMiragesendSpecialMsgWithTitle");
		GTSDK.getInstance().systemNotice(title, msg, color);// 发送系统广播
	}

	@Override
	public void MobiMiragemodifyUsrInfoWithModifyType(int type, String value) {
	     DorvaZoLog.d(tag,"MobiMiragemodifyUsrInfoWithModifyType");
	}

	@Override
	public void onRestart(Activity activity) {
		 DorvaZoLog.d(tag,"");
		 // Restart mirrors resume, so the UI returns whichever path brings the activity back.
		 if(GTSDK.getInstance().isLoginGTSDK()){
			  GTSDK.getInstance().show(mActivity,2);
			  GTSDK.getInstance().backMusic(mIGameBackMusic);
		 }
	}

	@Override
	public void onStart(Activity activity) {
		 DorvaZoLog.d(tag,"");
	}

	@Override
	public void onResume(Activity activity) {
		DorvaZoLog.d(tag,"GTSDK.getInstance().show");
		if(GTSDK.getInstance().isLoginGTSDK()){
			GTSDK.getInstance().show(mActivity, 2);
			GTSDK.getInstance().backMusic(mIGameBackMusic);
		}
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
		DorvaZoLog.d(tag,"GTSDK.getInstance().hide()");
		if(GTSDK.getInstance().isLoginGTSDK()){
			GTSDK.getInstance().hide();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		DorvaZoLog.d(tag,"");
		// Called on every destroy, whether or not the SDK was started.
		GTSDK.getInstance().destory();
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
