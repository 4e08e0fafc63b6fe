/*
 * Stand-in for the GT voice chat SDK (com.changyou.rc_sdk), a voice-chat service that can't be had
 * here. Members called by GTVoiceImpl only. While a player is in voice chat the service asks the
 * game to pause its music (IGameBackMusic.pause) and, when the chat stops, to play it again; its
 * overlay is a shown/hidden flag, and system notices are written to the log under "gtsdk".
 */
package com.changyou.rc_sdk;

import android.app.Activity;
import android.util.Log;

public class GTSDK {
	private static final GTSDK instance = new GTSDK();
	private IGameBackMusic music;
	private String uid;
	private boolean shown;

	public static GTSDK getInstance() {
		return instance;
	}

	public void init(Activity activity, String appKey, int type) {
	}

	public void backMusic(IGameBackMusic backMusic) {
		music = backMusic;
	}

	public void StartSDK(String userId, String name, int scene, int sex) {
		uid = userId;
		if (music != null) {
			music.pause();
		}
	}

	public void stopSDK() {
		uid = null;
		if (music != null) {
			music.paly();
		}
	}

	public boolean isLoginGTSDK() {
		return uid != null;
	}

	public void show(Activity activity, int place) {
		shown = true;
	}

	public void hide() {
		shown = false;
	}

	public void systemNotice(String title, String msg, String color) {
		Log.i("gtsdk", "notice " + title + ": " + msg + " (" + color + ")");
	}

	public void destory() {
		stopSDK();
	}
}
