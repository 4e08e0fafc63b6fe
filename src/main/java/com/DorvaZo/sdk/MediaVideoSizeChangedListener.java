/*
 * Video size callback for MediaPlayer; the client reference is kept, but the handler does nothing
 * with the new width or height.
 */
package com.DorvaZo.sdk;

import android.media.MediaPlayer;

class MediaVideoSizeChangedListener implements
		MediaPlayer.OnVideoSizeChangedListener {
	private final DorvaZoMediaClient client;
	MediaVideoSizeChangedListener(DorvaZoMediaClient client){
		this.client=client;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
}
