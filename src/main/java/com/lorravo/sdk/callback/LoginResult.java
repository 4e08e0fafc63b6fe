/*
 * Carries login response fields on top of Result's status, code, message and type. Each field is
 * set through its setter and read through its getter, except refreshToken, which has no getter
 * here.
 */
package com.lorravo.sdk.callback;

/**
 * 登录结果
 */
public class LoginResult extends Result {
	/**
	 * An int here, while GBStatisticsParames keeps its login type as a String, so moving the value
	 * between them needs an explicit conversion.
	 */
	private int loginType;
	private String authCode;
	private String sign;
	private String timeStamp;
	private String token;
	private String refreshToken;
	private String userId;
	private String userName;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
