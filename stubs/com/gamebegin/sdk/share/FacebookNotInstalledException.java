/*
 * Stand-in for the gamebegin share SDK: Facebook is missing.
 */
package com.gamebegin.sdk.share;

public class FacebookNotInstalledException extends Exception {
	public FacebookNotInstalledException(String message) {
		super(message);
	}
}
