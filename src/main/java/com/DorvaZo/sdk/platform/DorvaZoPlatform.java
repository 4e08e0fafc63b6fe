/*
 * Lists what a platform adapter offers the game: login, logout and identity queries, payment,
 * exit, personal center, server and role reporting, feedback and forum pages, ad and banner calls,
 * custom native expansion, and forwarding of the Activity lifecycle, results and new intents.
 * Action and query methods return a String, while the forwarding hooks and noSuchMethod return
 * void. The interface is package-private, so only types in this package can refer to it.
 */
package com.DorvaZo.sdk.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * 平台接口
 *
 */
interface DorvaZoPlatform {
	
    /**
     * 提供自定义的平台类型
     */
	public String getPlatformFlag();
    
    /**
     * 登陆
     */
	public String OtherPlatformLogin();
    
    /**
     * 登出
     */
	public String OtherPlatformLogout();
    
    /**
     * @note
     * 获取用户ID
     * 获取用户名
     * 获取会话ID
     */
	public String OtherPlatformGetUID();
	public String OtherPlatformGetUserName();
	public String OtherPlatformSessionID();
    
    /**
     * 支付
     */	
	public String OtherPlatformPay();

    /**
     * 退出应用
     */
	public String exitApp();

    /**
     * 个人中心
     */
	public String OtherPlatformPersonalCenter();
    
    /**
     * 提交服务器信息
     */
	public String OtherPlatformPostSrever();
    
    /**
     * 提交创建角色信息
     */
	public String OtherPlatformPostCreateRole();
    
    /**
     * 提交登陆角色信息
     */
	public String OtherPlatformPostLoginRole();

	public String OtherPlatformPostEnterApp();

	public String OtherPlatformFeedBack();

	public String OtherPlatformBBS();
    
    /**
     * @note
     *  Activity的生命周期相关函数
     *
     */
	public void onGameActivityRestart(Activity act);

	public void onGameActivityStart(Activity act);

	public void onGameActivityResume(Activity act);

	public void onGameActivityPause(Activity act);

	public void onGameActivityStop(Activity act);

	public void onGameActivityDestroy(Activity act);
    
    /**
     * @note
     * Activity代理接口-类似Activity相关API
     *
     */
	public void onGameActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * These delegate hooks take only what the Activity received, not the Activity itself, unlike
	 * the lifecycle hooks above.
	 */
	public void onGameActivityNewIntent(Intent aIntent);
    
    /** 
     * 获取平台版本
     */
	public String OtherPlatformGetVersion();
      
    public String DorvaZoShowLibertyAd(String str);
    
    public String DorvaZoShowLibertyBanner();
    
    /**
     * @note // 高级自由banner
     */
    public String DorvaZoHighLibertyBanner();
    
    public String DorvaZoExpandNative();
    
    public String OtherPlatformExpandNative();
    
	public void noSuchMethod(String str);

	public String get_bundleID();
}
