/*
 * Cleans up a MediaPlayer that reports an error: the player is released and removed from the
 * client's four MediaPlayer collections.
 */
package com.DorvaZo.sdk;

import android.media.MediaPlayer;

import com.DorvaZo.sdk.utils.DorvaZoLog;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	private final DorvaZoMediaClient client;
	MediaErrorListener(DorvaZoMediaClient client){
		this.client=client;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "media on error");
		mp.release();
		client.handleMap.remove(mp);
		client.oldPlayers.remove(mp);
		client.playingPlayers.remove(mp);
		client.loopPlayer.remove(mp);
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "setOnErrorListener playingPlayers size:"+client.playingPlayers.size()+"");
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "Close handleMap size:"+client.handleMap.size());
		// Returning true marks the error as handled, so the player's completion listener is not
		// called for it.
		return true;
	}
}
