package com.DorvaZo.sdk.platform;

/**
 * 退出应用_调用result的接口
 */
public interface DorvaZoExitAppCallback {
	/**
	 * MobiMirage退出对话框点击了positive button
	 */
	public void onPositiveButton();

	/**
	 * MobiMirage退出对话框点击了negative button
	 */
	public void onNegativeButton();
}
