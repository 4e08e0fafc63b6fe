/*
 * Result channel from Kinside to the game: each method pairs one state enum with a message, which
 * Kinside sends as "" on success. Failures caused by a missing platform carry short texts such as
 * "no platform" or "not login".
 */
package com.dorvazo.kinside.callback;

/**
 * Kinside 交给游戏的各类结果
 */
public interface KinsideAdapterListener {
	/**
	 * Kinside sends SWITCH_ACCOUNT_SUCC for a login the platform did not verify, and
	 * USER_INITIATIVE_LOGOUT_SUCC for a logout the platform started.
	 */
	enum USER_STATE {
		LOGIN_SUCC, LOGIN_ERROR, LOGOUT_SUCC, LOGOUT_FAILED, USER_INITIATIVE_LOGOUT_SUCC, SWITCH_ACCOUNT_SUCC
	}

	enum INITIALIZE_STATE {
		INIT_SUCCESS, INIT_FAILED
	}

	enum PAY_STATE {
		PAY_SUCCESS, PAY_FAILED_ERROR, PAY_SUBMIT, PAY_UNLOGIN
	}

	enum EXIT_STATE {
		EXIT, ENTER_BBS
	}

	enum ANTI_STATE {
		NOMESSAGE, ADULT, MINOR
	}

	enum REAL_NAME_SIGNIN_STATE {
		REAL_NAME_SIGNIN_OVER, REAL_NAME_SIGNIN_CANCEL
	}

	void onUserState(USER_STATE e_state, String errMsg);

	void onInitializeResult(INITIALIZE_STATE e_state, String errMsg);

	void onPayResult(PAY_STATE e_state, String errMsg);

	void onExitResult(EXIT_STATE e_state, String errMsg);

	void onAntiAddictionResult(ANTI_STATE e_state, String errMsg);

	void onRealNameSignInResult(REAL_NAME_SIGNIN_STATE e_state, String errMsg);
}
