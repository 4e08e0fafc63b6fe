/*
 * Defines the contract each channel SDK adapter fulfils: setup and init, login and logout,
 * payment, forwarding of activity lifecycle events, optional pages such as exit, user center,
 * forum and feedback, and role reporting. Besides the abstract methods it holds two flags that
 * start as true, are read through public getters and can be cleared only by a subclass through its
 * protected setters. Optional features come as a has... query paired with an action method, so a
 * subclass answering false can leave the action empty.
 */
package com.dorvazo.kinside.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dorvazo.kinside.callback.KExitCallback;
import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KLogoutCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.callback.KPlatformInitCallback;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;

import org.json.JSONObject;

public abstract class AbsPlatform {
	/**
	 * Possible results of getInitLocation, telling which of the two init overloads does the
	 * channel's setup.
	 */
	public static final int INIT_LOCATION_APPLICATION = 0x00; 
	public static final int INIT_LOCATION_ACTIVITY = 0x01;
	
	//是否被子类设置不需要订单
	private boolean isNeedGetOrderID = true;
	/**
	 * Clearing is one-way: no member sets the flag back to true.
	 */
	protected void setNotNeedOrderID() {
		isNeedGetOrderID = false;
	}
	public boolean isNeedGetOrderID() {
		return isNeedGetOrderID;
	}
	
	//支付是否需要登陆
	private boolean isPayNeedLogin = true;
	/**
	 * As with the order flag, this can only be cleared, never restored.
	 */
	protected void setPayNotNeedLogin() {
		isPayNeedLogin = false;
	}
	public boolean isPayNeedLogin() {
		return isPayNeedLogin;
	}
	
	
	/**
	 * 设置子渠道传递的参数，注意：在init之前调用
	 * @param jsonObj	渠道参数
	 * @param isLandscape	true横屏 false竖屏
	 * @param debug		调试模式
	 */
	public abstract void setParam(JSONObject jsonObj, boolean isLandscape, boolean debug);
	
	/**
	 * 获取初始化渠道的地方
	 * @return	Application INIT_LOCATION_APPLICATION
	 *			Activity	INIT_LOCATION_ACTIVITY
	 */
	public abstract int getInitLocation();
	
	/**
	 * 返回渠道sdk的版本
	 * @return 渠道版本字符串
	 */
	public abstract String getPlatformVersion();
	
	/**
	 * 渠道名称
	 */
	public abstract String getPlatformID();
	
	/**
	 * 是否登录了
	 */
	public abstract boolean isLogin();
	
	/**
	 * Plain getters that a subclass may answer with null, as PlatformTaomi does.
	 */
	public abstract String ProductVersion();            //获取版本号
	
	public abstract String Pcustom();                   //获取渠道号
	
	public abstract String PakgeName();                 //获取包名
	
	/**
	 * activity的回调函数
	 */
	public abstract void onRestart(Activity activity);
	/**
	 * These mirror the Activity callbacks of the same names so an adapter can pass them on to its
	 * SDK; onNewIntent and onConfigurationChanged take no Activity.
	 */
	public abstract void onStart(Activity activity);
	public abstract void onResume(Activity activity);
	public abstract void onPause(Activity activity);
	public abstract void onStop(Activity activity);
	public abstract void onDestory(Activity activity);
	public abstract void onNewIntent(Intent intent);
	public abstract void onSaveInstanceState(Activity activity, Bundle bundle);
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode,  Intent data);
	public abstract void onConfigurationChanged(Configuration newConfig);
	
	
	/**
	 * 初始化SDK
	 * @param loginInfo	init回调
	 */
	public abstract void init(Application application, KPlatformInitCallback loginInfo);
	/**
	 * PlatformTaomi, whose getInitLocation answers INIT_LOCATION_ACTIVITY, does its setup in this
	 * overload and leaves the Application overload empty.
	 */
	public abstract void init(Activity activity, KPlatformInitCallback callback);
	
	
	/**
	 * 用户登录
	 * @param callback 登录回调
	 */
	public abstract void login(KLoginCallback callback);
	
	/**
	 * 用户注销
	 * @param callback 注销回调
	 */
	public abstract void logout(KLogoutCallback callback);
	
	/**
	 * 用户支付，这个方法渠道填写orderID，渠道必须填写
	 * @param outOrderID 渠道订单号
	 * @param notifyUrl 订单查询时给的URL地址
	 * @param payInfo 渠道希望传递的信息
	 */
	public abstract void pay(final String outOrderID, final String notifyUrl, final KPayInfo payInfo, KPayCallback callback);
	
	/**
	 * 是否有退出界面
	 */
	public abstract boolean hasExitPage();
	/**
	 * 退出界面
	 */
	public abstract void exitPage(KExitCallback callback);
	
	
	/**
	 * 是否有用户中心
	 */
	public abstract boolean hasUserCenter();
	public abstract void userCenter();
	
	/**
	 * 防沉迷
	 */
	public abstract void antiAddiction();
	
	/**
	 * 实名注册
	 */
	public abstract void realNameSignIn();
	
	/**
	 * 暂停游戏
	 */
	public abstract void showPausePage();
	
	/**
	 * 游戏论坛
	 */
	public abstract boolean hasBBS();
	public abstract void enterBBS();
	
	/**
	 * 用户反馈
	 */
	public abstract boolean hasFeedBack();
	public abstract void userFeedBack();
	
	/**
	 * 角色创建
	 */
	public abstract void createRole(KRoleInfo roleInfo);
	
	/**
	 * 角色升级
	 */
	public abstract void roleUpgrade(KRoleInfo roleInfo);
	
	/**
	 * 进入游戏
	 */
	public abstract void enterGame(KRoleInfo roleInfo);
	
	/**
	 * 提交角色的扩展数据
	 * @param roleInfo
	 */
	public abstract void submitExtendData(KRoleInfo roleInfo);
	
	/**
	 * 查询用户积分
	 */
	public abstract void showBalance();
}
