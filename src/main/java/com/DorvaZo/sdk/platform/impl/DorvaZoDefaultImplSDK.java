/*
 * Fallback platform adapter that needs no third-party SDK: init posts the init-success message to
 * the game handler at once, identity queries answer with empty strings, the version query with
 * null, and account, payment, reporting, page and lifecycle calls do nothing. Only exitApp does
 * real work, asking the user to confirm in a dialog built from string resources and the app's
 * label, then finishing the game Activity through the game handler.
 */
package com.DorvaZo.sdk.platform.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.utils.MirageUtils;

/**
 * Mirage 默认的实现实例
 */
public class DorvaZoDefaultImplSDK extends DorvaZoSDK {

	public DorvaZoDefaultImplSDK(Activity context, Handler handler) {
		super(context, handler);
	}

	/**
	 * Success is posted straight away instead of after an SDK callback, so the game handler gets
	 * it as soon as it processes its queue.
	 */
	@Override
	public void init() {
	    /** 通知游戏初始化完成 */
	    getGameHandler().sendEmptyMessage(PLATFORM_INIT_SUCCESS);
	}

	/**
	 * The apk_path argument is ignored; every call gets the same constant.
	 */
	@Override
	public String getPlatformFlag(String apk_path) {
		return "DEFAULT:ANDROID";
	}
	

	@Override
	public void OtherPlatformLogin( DorvaZoCommonBean bean) {
	     /** 无login模块相关，请根据你自己的实际逻辑填入代码 */
	}

	@Override
	public void OtherPlatformLogout( DorvaZoCommonBean bean) {
		/** 无logout模块相关，请根据你自己的实际逻辑填入代码 */
	}

	/**
	 * Returns an empty string rather than null, as do the user name and session id queries below.
	 */
	@Override
	public String OtherPlatformGetUID( DorvaZoCommonBean bean) {
		/** 无uid模块相关，请根据你自己的实际逻辑填入代码 */
		return "";
	}

	@Override
	public String OtherPlatformGetUserName( DorvaZoCommonBean bean) {
		/** 无userName模块相关，请根据你自己的实际逻辑填入代码 */
		return "";
	}

	@Override
	public String OtherPlatformSessionID( DorvaZoCommonBean bean) {
		/** 无sessionID模块相关，请根据你自己的实际逻辑填入代码  */
		return "";
	}

	@Override
	public void OtherPlatformPay( DorvaZoPayInfoBean bean) {
	     /**  无pay模块相关，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void exitApp() {
	     /** 退出游戏 */
		
		PackageInfo pinfo = null;
		try {
			// Looks up this package's own info to read its display label for the dialog message.
			pinfo = getGameActivity().getPackageManager().getPackageInfo(getGameActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String appLabel = pinfo.applicationInfo.loadLabel(
				getGameActivity().getPackageManager()).toString();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getGameActivity());
		// The message is the resource text followed directly by the app label and a full-width
		// question mark, e.g. a label of Demo gives the text, then Demo？.
		builder.setMessage(MirageUtils.getStringByR(getGameActivity(), "R.string.mirage_exit_msg") + appLabel + "？");
		builder.setTitle(MirageUtils.getStringByR(getGameActivity(), "R.string.mirage_exit_title"));
		// Not cancelable, so back or a tap outside cannot close it; only the two buttons do.
		builder.setCancelable(false);
		builder.setPositiveButton(MirageUtils.getStringByR(getGameActivity(), "R.string.mirage_exit_true"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// UI线程延时关闭Activity
				getGameHandler().postDelayed(new Runnable() {
					public void run() {
						// The finish runs 200 ms after the dialog is dismissed, on the game
						// handler; the isFinishing check skips finish when the Activity is already
						// closing.
						if(!getGameActivity().isFinishing()){
							getGameActivity().finish();
						}
					}
				}, 200);
			}
		});
		builder.setNegativeButton(MirageUtils.getStringByR(getGameActivity(), "R.string.mirage_exit_false"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Declining only dismisses the dialog; the game keeps running.
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void OtherPlatformPersonalCenter( DorvaZoCommonBean bean) {
		/** 无Mirage_PersonalCenter模块相关，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void OtherPlatformPostSrever(DorvaZoServerInfoBean bean) {
		/** 无PostSrever模块相关，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void OtherPlatformPostCreateRole(DorvaZoRoleInfoBean bean) {
		/** 无PostCreateRole模块相关，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void OtherPlatformPostLoginRole(DorvaZoRoleInfoBean bean) {
		/** 无PostLoginRole模块相关，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void OtherPlatformPostEnterApp( DorvaZoCommonBean bean) {
		/** 无PostEnterApp模块相关，请根据你自己的实际逻辑填入代码    */
	}

	@Override
	public void OtherPlatformFeedBack( DorvaZoCommonBean bean) {
		/** 无FeedBack模块相关 ，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void OtherPlatformBBS( DorvaZoCommonBean bean) {
		/** 无BBS模块相关 ，请根据你自己的实际逻辑填入代码  */
	}

	@Override
	public void OtherPlatformExpandNative(
			DorvaZoCustomMethodBean bean) {

	}

	@Override
	public void onRestart(Activity act) {

	}

	@Override
	public void onStart(Activity act) {

	}

	@Override
	public void onResume(Activity act) {

	}

	@Override
	public void onPause(Activity act) {

	}

	@Override
	public void onStop(Activity act) {

	}

	@Override
	public void onDestroy(Activity act) {

	}

	@Override
	public void onGameActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Returns null, unlike the identity queries, which return empty strings.
	 */
	@Override
	public String getPlatformVersion() {
		return null;
	}

	@Override
	public void onGameActivityNewIntent(Intent aIntent) {
		
	}	
}
