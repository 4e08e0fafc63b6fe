/*
 * Stand-in for the Facebook SDK (a sign-in and share service that can't be had here): the result
 * of a request.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
