/*
 * Logs a debug entry under the game-activity tag for each broadcast it receives; the intent itself
 * is not read.
 */
package com.DorvaZo.sdk.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DorvaZo.sdk.utils.DorvaZoLog;

public class DorvaZoPowerAndCallReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onReceive");
	}

}
