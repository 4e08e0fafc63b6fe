/*
 * Stand-in for the Facebook SDK: told when the token changes (it never does here on its own).
 */
package com.facebook;

public abstract class AccessTokenTracker {
	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void stopTracking() {
	}
}
