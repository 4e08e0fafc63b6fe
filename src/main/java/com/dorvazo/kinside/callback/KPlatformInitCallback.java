/*
 * Init result, plus a logout the platform starts on its own after init.
 */
package com.dorvazo.kinside.callback;

/**
 * 渠道初始化结果, 以及渠道侧发起的注销
 */
public interface KPlatformInitCallback {
	void initSuccess();

	void initFailed(String msg);

	void onUserLogout();
}
