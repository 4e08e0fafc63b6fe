/*
 * Stand-in for the Facebook SDK's sign-in: it asks the user in a plain dialog (log in, or cancel);
 * logging in signs in a Facebook user it makes up, whose token becomes the current one.
 */
package com.facebook.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Random;
import java.util.UUID;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> loginCallback) {
		callback = loginCallback;
	}

	/**
	 * The permissions are ignored here, while Facebook's sign-in asks the user for each.
	 */
	public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
		new AlertDialog.Builder(fragment.getActivity()).setTitle("Facebook").setCancelable(false)
				.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String userId = String.valueOf(100000000000000L + new Random().nextInt(Integer.MAX_VALUE));
						AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, "fb" + userId + "@facebook.example");
						AccessToken.setCurrentAccessToken(token);
						callback.onSuccess(new LoginResult(token));
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				}).show();
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
