/*
 * Stand-in for the publisher's share SDK (com.gameboss), which can't be had here. Members called by
 * this project only: it takes each share and keeps it, one line a share, readable through
 * records() and written to the log under the tag "gameboss".
 */
package com.gameboss;

import android.util.Log;

import com.gameboss.base.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class GameProxy {
	private static final GameProxy inst = new GameProxy();
	private final List<String> records = new ArrayList<String>();

	public static GameProxy getInst() {
		return inst;
	}

	public synchronized List<String> records() {
		return new ArrayList<String>(records);
	}

	private synchronized void record(String line) {
		Log.i("gameboss", line);
		records.add(line);
	}

	public void ntShareImage(ShareInfo info) {
		record("image " + info);
	}

	public void ntShareLike(ShareInfo info) {
		record("link " + info);
	}
}
