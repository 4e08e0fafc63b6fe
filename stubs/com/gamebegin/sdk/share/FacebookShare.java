/*
 * Stand-in for the gamebegin share SDK's Facebook photo share: Facebook can't be had here. It
 * needs the Facebook app (com.facebook.katana) on the device; a photo that exists is posted, and
 * the callback gets a post id it makes up, one that does not is an error.
 */
package com.gamebegin.sdk.share;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.io.File;
import java.util.UUID;

public class FacebookShare {
	private final Activity activity;
	private final FacebookCallback<Sharer.Result> callback;

	public FacebookShare(Activity activity, FacebookCallback<Sharer.Result> callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void photo(String path) throws FacebookNotInstalledException {
		try {
			activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new FacebookNotInstalledException("Facebook is not installed");
		}
		if (new File(path).isFile()) {
			callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
		} else {
			callback.onError(new FacebookException("no photo at " + path));
		}
	}
}
