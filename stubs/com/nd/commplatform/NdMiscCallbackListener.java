/*
 * Stand-in for the 91 (Nd) commplatform SDK: its callbacks.
 */
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnPlatformBackground {
		void onPlatformBackground();
	}

	public interface OnSessionInvalidListener {
		void onSessionInvalid();
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
