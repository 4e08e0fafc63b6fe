/*
 * Adds the token fields to Result; only the token has a getter, so tokenType and expires can be
 * set but are not read back by this class.
 */
package com.lorravo.sdk.callback;

/**
 * 初始化结果: 服务端发放的 access_token
 */
public class InitResult extends Result {
	private String accessAoken;
	private String tokenType;
	private int expires;

	public String getAccessAoken() {
		return accessAoken;
	}

	public void setAccessAoken(String accessAoken) {
		this.accessAoken = accessAoken;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}
}
