/*
 * Stand-in for Tencent's TSS anti-cheat SDK, which can't be had here. Members called by
 * MirageTencent only: it keeps what the game tells it, and its report data is that state, as
 * UTF-8 text.
 */
package com.tencent.tp;

import java.nio.charset.StandardCharsets;

public class TssSdk {
	public static final int ENTRY_QQ = 1;
	public static final int ENTRY_WECHAT = 2;

	private static int gameId;
	private static int entry;
	private static String openId = "";
	private static boolean foreground;

	public static synchronized void init(int id) {
		gameId = id;
	}

	public static synchronized void setUserInfo(int entryId, String id) {
		entry = entryId;
		openId = id;
	}

	public static synchronized void setGameStatus(boolean inForeground) {
		foreground = inForeground;
	}

	public static synchronized byte[] getReportData() {
		return ("game=" + gameId + ";entry=" + entry + ";user=" + openId + ";foreground=" + foreground)
				.getBytes(StandardCharsets.UTF_8);
	}
}
