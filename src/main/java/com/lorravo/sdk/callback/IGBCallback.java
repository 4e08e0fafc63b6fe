/*
 * Receives a Result through onResponse, or an Exception through onError.
 */
package com.lorravo.sdk.callback;

/**
 * SDK 结果回调
 */
public interface IGBCallback {
	void onResponse(Result result);

	void onError(Exception e);
}
