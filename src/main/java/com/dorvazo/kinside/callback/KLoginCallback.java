package com.dorvazo.kinside.callback;

import com.dorvazo.kinside.platform.bean.KUserInfo;

import org.json.JSONObject;

/**
 * 渠道登录结果
 */
public interface KLoginCallback {
	/**
	 * @param extension 渠道给出的附加信息 (签名等)
	 * @param verified 渠道已验证过该用户
	 */
	void onSuccess(KUserInfo userInfo, JSONObject extension, boolean verified);

	/**
	 * Failure passes only a message; no user info is given here.
	 */
	void onFailed(String msg);
}
