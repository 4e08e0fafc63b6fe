/*
 * Prepared callback for MediaPlayer that keeps the client reference but takes no action.
 */
package com.DorvaZo.sdk;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	private final DorvaZoMediaClient client;
	MediaPreparedListener(DorvaZoMediaClient client){
		this.client=client;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
	} 
}
