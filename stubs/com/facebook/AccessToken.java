/*
 * Stand-in for the Facebook SDK: the signed-in user's token.
 */
package com.facebook;

public class AccessToken {
	private static AccessToken current;
	final String token;
	final String userId;
	final String email;

	public AccessToken(String token, String userId, String email) {
		this.token = token;
		this.userId = userId;
		this.email = email;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * Unlike Facebook's SDK, setting the token here tells no AccessTokenTracker.
	 */
	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "AccessToken{user=" + userId + "}";
	}
}
