/*
 * Stand-in for the gamebegin share SDK: the WeChat share's result.
 */
package com.gamebegin.sdk.share.wechat;

public interface WXCallbackListener {
	void call(int code, String msg);
}
