/*
 * Stand-in for the Facebook SDK: told when the profile changes (it never does here on its own).
 */
package com.facebook;

public abstract class ProfileTracker {
	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
	}
}
