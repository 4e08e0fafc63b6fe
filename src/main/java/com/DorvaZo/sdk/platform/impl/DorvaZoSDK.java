/*
 * Abstract base that each channel adapter extends. It keeps the game Activity and Handler supplied
 * at construction, plus two optional statistics helpers injected through setters, and declares the
 * channel operations and Activity lifecycle hooks a subclass must implement. The game calls init
 * first, and the subclass reports the outcome to the game Handler as PLATFORM_INIT_SUCCESS or
 * PLATFORM_INIT_FAILED. Login, logout, pay and the page methods return nothing directly; per the
 * code lists in their docs, results are meant to reach the game asynchronously. The lifecycle
 * hooks are meant to be called from the matching Activity callbacks.
 */
package com.DorvaZo.sdk.platform.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.dataeye.DorvaZoDataEyeInterface;
import com.DorvaZo.sdk.umeng.DorvaZoUmeng;

/**
 * SDK接口,新的第三方SDK需要继承这个类并实现其中的抽象方法
 */
public abstract class DorvaZoSDK {

	/**
	 * 渠道SDK初始化成功标记:1
	 */
	public static final int PLATFORM_INIT_SUCCESS = 1;
	/**
	 * 渠道SDK初始化失败标记:-1
	 */
	public static final int PLATFORM_INIT_FAILED = -1;
	/**
	 * 游戏Activity
	 */
	private Activity m_c_GameActivity;
	/**
	 * 游戏Handler
	 */
	private Handler m_c_GameHandler;
	
	/**
	 * Stays null until setUmeng is called, because nothing in this class creates it, so getUmeng
	 * can return null and callers must check.
	 */
	private DorvaZoUmeng m_c_Umeng = null;
	
	/**
	 * Works like m_c_Umeng: null until setDataEye injects an implementation, and getDataEye
	 * returns whatever was last set.
	 */
	private DorvaZoDataEyeInterface m_c_DataEye = null;
	
	/**
	 * 获取Umeng
	 */
	public DorvaZoUmeng getUmeng(){
		return m_c_Umeng;
	}
	/**
	 * 获取DataEye
	 */
	public DorvaZoDataEyeInterface getDataEye(){
		return m_c_DataEye;
	}

	
	/**
	 * 设置Umeng
	 */
	public void setUmeng(DorvaZoUmeng mirageUmeng ){
		 // Replaces any earlier helper without releasing it; passing null clears it again.
		 m_c_Umeng = mirageUmeng;
	}
	/**
	 * 设置DataEye
	 */
	public void setDataEye(DorvaZoDataEyeInterface dataEyeInterface){
		// Passing null disables the helper, and getDataEye then returns null.
		m_c_DataEye = dataEyeInterface;
	}
	
	/**
	 * 提供渠道sdk实例
	 * 
	 * @param activity
	 * @param handler
	 */
	public DorvaZoSDK(Activity activity, Handler handler) {
		// No null checks happen here; a null activity or handler is only reported later, the first
		// time getGameActivity or getGameHandler is called.
		this.m_c_GameActivity = activity;
		this.m_c_GameHandler = handler;
	}
	
	/**
	 * 提供给子类指定activity实例
	 */
	public Activity getGameActivity() {
		// Fails fast with a RuntimeException instead of returning null, so an adapter built with a
		// null Activity breaks at its first use rather than with a NullPointerException deep
		// inside channel code.
		if (null == m_c_GameActivity) {
			throw new RuntimeException("子类构造方法中没有调用Super方法,初始化父类");
		}
		return m_c_GameActivity;
	}

	/**
	 * 提供给子类指定mHandler实例
	 */
	public Handler getGameHandler() {
		// Subclasses send init results through this handler, so a null handler surfaces here as
		// soon as the first result is posted.
		if (null == m_c_GameHandler) {
			throw new RuntimeException("子类构造方法中没有调用Super方法,初始化父类");
		}
		return m_c_GameHandler;
	}

	/**
	 * 渠道SDK初始化:子类中必须调用
	 * 
	 * <pre>
	 * 	初始化成功:MirageSDK.PLATFORM_INIT_SUCCESS;
	 * 	初始化失败:MirageSDK.PLATFORM_INIT_FAILED;
	 * </pre>
	 */
	public abstract void init();

	/**
	 * 渠道SDK登录
	 * 
	 * <pre>
	 * 	登录成功:DorvaZoGlobal.ConnectionCode.PLATFORM_SUCCESS_LOGIN;
	 * 	登录用户名获取失败:DorvaZoGlobal.ConnectionCode.PLATFORM_ERROR_USERNAME_FAIL;
	 * 	登录UID获取失败:DorvaZoGlobal.ConnectionCode.PLATFORM_ERROR_UID_FAIL;
	 * 	登录取消:DorvaZoGlobal.ConnectionCode.PLATFORM_CANCLE_LOGIN;
	 * 	登录失败:DorvaZoGlobal.ConnectionCode.PLATFORM_FAIL_LOGIN;
	 * 说明:如果用户登录成功，但是渠道提供的接口中获取到的值(用户名或者UID)为null或者为"",请
	 * 手动返回错误值中对应的错误码,注意判空处理
	 * </pre>
	 * 
	 * @param commonBean
	 */
	public abstract void OtherPlatformLogin(DorvaZoCommonBean commonBean);

	/**
	 * 渠道SDK登出
	 * 
	 * <pre>
	 * 	登出成功:DorvaZoGlobal.ConnectionCode.PLATFORM_SUCCESS_LOGOUT;
	 * 	登出失败:DorvaZoGlobal.ConnectionCode.PLATFORM_FAIL_LOGOUT;
	 * </pre>
	 * 
	 * @param commonBean
	 */
	public abstract void OtherPlatformLogout(DorvaZoCommonBean commonBean);

	/**
	 * 渠道SDK支付
	 * 
	 * <pre>
	 * 支付成功:DorvaZoGlobal.ConnectionCode.PLATFORM_SUCCESS_PAY;
	 * 支付失败:DorvaZoGlobal.ConnectionCode.PLATFORM_FAIL_PAY;
	 * 支付取消:DorvaZoGlobal.ConnectionCode.PLATFORM_CANCLE_PAY;
	 * 订单创建中:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_ORDERS_PROCESS;
	 * 未登录:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_UNLOGIN;
	 * 该功能渠道不支持:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_CHANNEL_NOT_SUPPORTED;
	 * 该渠道SDK版本太低:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_SDK_VERSION_LITTLE;
	 * 订单号为null:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_ORDER_ID_NULL;
	 * 价格为null:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_MONEY_NULL;
	 * 请求渠道失败:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_REQUEST_PLATFORM_FAIL;
	 * 无效的点:DorvaZoGlobal.ConnectionCode.PLATFORM_PAY_INVALID_POINT;
	 * </pre>
	 * 
	 * @param payInfoBean
	 */
	public abstract void OtherPlatformPay(DorvaZoPayInfoBean payInfoBean);

	/**
	 * 进入渠道个人信息页面
	 * 
	 * <pre>
	 * 成功:DorvaZoGlobal.ConnectionCode.PLATFORM_SUCCESS_ENTER;
	 * 失败:DorvaZoGlobal.ConnectionCode.PLATFORM_FAIL_ENTER;
	 * </pre>
	 * 
	 * @param commonBean
	 */
	public abstract void OtherPlatformPersonalCenter(
			DorvaZoCommonBean commonBean);

	/**
	 * 进入渠道BBS页面:在该方法中真实调用BBS实例
	 * 
	 * <pre>
	 * 成功:DorvaZoGlobal.ConnectionCode.PLATFORM_SUCCESS_ENTER;
	 * 失败:DorvaZoGlobal.ConnectionCode.PLATFORM_FAIL_ENTER;
	 * </pre>
	 * 
	 * @param commonBean
	 */
	public abstract void OtherPlatformBBS(DorvaZoCommonBean commonBean);

	/**
	 * 进入渠道客服页面
	 * 
	 * <pre>
	 * 成功:DorvaZoGlobal.ConnectionCode.PLATFORM_SUCCESS_ENTER;
	 * 失败:DorvaZoGlobal.ConnectionCode.PLATFORM_FAIL_ENTER;
	 * </pre>
	 * 
	 * @param commonBean
	 */
	public abstract void OtherPlatformFeedBack(DorvaZoCommonBean commonBean);

	/**
	 * 扩展接口:供游戏调用各渠道特有的方法,包括汇报信息或者调用其他渠道支持的方法
	 * 
	 * @param customMethodBean
	 */
	public abstract void OtherPlatformExpandNative(
			DorvaZoCustomMethodBean customMethodBean);

	/**
	 * 渠道sdk退出,子类必须实现.
	 */
	public abstract void exitApp();

	/**
	 * 数据统计：进入app
	 */
	public abstract void OtherPlatformPostEnterApp(
			DorvaZoCommonBean commonBean);

	/**
	 * 数据统计：区服
	 */
	public abstract void OtherPlatformPostSrever(
			DorvaZoServerInfoBean serverInfoBean);

	/**
	 * 数据统计：创建角色
	 */
	public abstract void OtherPlatformPostCreateRole(
			DorvaZoRoleInfoBean roleinfoBean);

	/**
	 * 数据统计：登录角色
	 */
	public abstract void OtherPlatformPostLoginRole(
			DorvaZoRoleInfoBean roleinfoBean);

	/**
	 * 设置渠道SDK打包的标识符
	 */
	public abstract String getPlatformFlag(String defaultFlag);
	
	/**
	 * 获取渠道SDK版本号
	 */
	public abstract String getPlatformVersion();
	
	/**
	 * 获取渠道SDK的UID
	 */
	public abstract String OtherPlatformGetUID(DorvaZoCommonBean commonBean);
	
	
	/**
	 * 获取渠道SDK的用户名
	 */
	public abstract String OtherPlatformGetUserName(DorvaZoCommonBean commonBean);
	
	
	/**
	 * 获取渠道SDK的SessionID
	 */
	public abstract String OtherPlatformSessionID(DorvaZoCommonBean commonBean);
	
	/**
	 * 在Activity.onActivityResult 中调用该函数
	 */
	public abstract void onGameActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * 在Activity.onDestroy 中调用该函数
	 */
	public abstract void onDestroy(Activity instance);
	
	/**
	 * 在Activity.onNewIntent 中调用该函数
	 * @param intent 调用时的意图
	 */
	public abstract void onGameActivityNewIntent(Intent intent);
	
	/**
	 * 在Activity.onPause 中调用该函数
	 */	
	public abstract void onPause(Activity instance);
	/**
	 * 在Activity.onRestart 中调用该函数
	 */
	public abstract void onRestart(Activity instance);
	
	/**
	 * 在Activity.onResume 中调用该函数
	 */
	public abstract void onResume(Activity instance);
	
	/**
	 * 在Activity.onStart 中调用该函数
	 */
	public abstract void onStart(Activity instance);
	
	/**
	 * 在Activity.onStop 中调用该函数
	 */
	public abstract void onStop(Activity instance);
	
	
}
