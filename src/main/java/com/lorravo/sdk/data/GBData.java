/*
 * Forwards each statistics call unchanged to one tracker object, built from the first activity
 * passed to getInstance. Later calls get the same instance, whatever activity they pass.
 */
package com.lorravo.sdk.data;

import android.app.Activity;

/**
 * 数据统计: 启动 AppsFlyer, 并把游戏的统计事件交给它
 */
public class GBData {
	private static GBData instance;
	private GBAppsFlyer mAppsFlyer;

	private GBData(Activity activity) {
		mAppsFlyer = GBAppsFlyer.getIntance(activity);
	}

	public static synchronized GBData getInstance(Activity activity) {
		if (instance == null) {
			instance = new GBData(activity);
		}
		return instance;
	}

	public void init() {
		mAppsFlyer.init();
	}

	public void doTjLogin(GBStatisticsParames params) {
		mAppsFlyer.doTjLogin(params);
	}

	public void doTjPay(GBStatisticsParames params) {
		mAppsFlyer.doTjPay(params);
	}

	public void doTjCreateRole(GBStatisticsParames params) {
		mAppsFlyer.doTjCreateRole(params);
	}

	public void doEnterGame(GBStatisticsParames params) {
		mAppsFlyer.doEnterGame(params);
	}

	/**
	 * The only event sent without parameters.
	 */
	public void doTjExitGame() {
		mAppsFlyer.doTjExitGame();
	}

	public void doTjUpgrade(GBStatisticsParames params) {
		mAppsFlyer.doTjUpgrade(params);
	}
}
