/*
 * Success-only logout result; this interface gives a platform no way to report a failed logout.
 */
package com.dorvazo.kinside.callback;

/**
 * 渠道注销结果
 */
public interface KLogoutCallback {
	void onSuccess();
}
