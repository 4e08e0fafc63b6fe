/*
 * Stand-in for the YaYa voice server SDK, which can't be had here: sign-in to the voice server,
 * rooms and messages. Members called by YaYaVoiceImpl only. It signs in any account, hands out
 * message ids and file addresses of its own, and can't recognize speech.
 */
package com.fenberix.video.sdk;

public class FenberixVideoTroops {
	private static final FenberixVideoTroops instance = new FenberixVideoTroops();
	private String openId;
	private int messages = 0;

	public static FenberixVideoTroops getInstance() {
		return instance;
	}

	public synchronized void login(String id) {
		openId = id;
	}

	public synchronized void logout() {
		openId = null;
	}

	public synchronized String getOpenId() {
		return openId;
	}

	/**
	 * @return the new message's id
	 */
	public synchronized String sendMessage() {
		return String.valueOf(++messages);
	}

	/**
	 * @return where the server keeps an uploaded voice file
	 */
	public String upload(String messageId) {
		return "yaya://voice/" + messageId;
	}

	/**
	 * @return the text heard in a recording, or null when it can't be recognized
	 */
	public String recognize(String voicePath) {
		return null;
	}
}
