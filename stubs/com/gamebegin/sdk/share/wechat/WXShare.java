/*
 * Stand-in for the gamebegin share SDK's WeChat share: WeChat can't be had here. A share needs
 * the WeChat app (com.tencent.mm) on the device; the callback gets 0 when it is sent and -1 when
 * WeChat is missing.
 */
package com.gamebegin.sdk.share.wechat;

import android.app.Activity;
import android.content.pm.PackageManager;

public class WXShare {
	private final Activity activity;
	private final WXCallbackListener callback;

	public WXShare(Activity activity, boolean timeline, WXCallbackListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	private void send(String what) {
		try {
			activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			callback.call(0, "sent " + what);
		} catch (PackageManager.NameNotFoundException e) {
			callback.call(-1, "WeChat is not installed");
		}
	}

	public void sendText(String text) {
		send(text);
	}

	public void sendImage(String imageUrl) {
		send(imageUrl);
	}
}
