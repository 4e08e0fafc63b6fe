/*
 * Handles the end of playback for a MediaPlayer tracked by DorvaZoMediaClient: it counts down the
 * repeats in loopPlayer and restarts the player while plays remain, and otherwise reports the
 * finished player to the GL view if it has a handle.
 */
package com.DorvaZo.sdk;

import android.media.MediaPlayer;

import com.DorvaZo.sdk.utils.DorvaZoLog;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	private final DorvaZoMediaClient client;
	MediaCompletionListener(DorvaZoMediaClient client){
		this.client=client;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		client.playingPlayers.remove(mp);
		if (client.loopPlayer.containsKey(mp)) {//如果在循环表中
			Integer loopCount=client.loopPlayer.get(mp);
			// For example, a stored count of 3 becomes 2 and the player restarts; a count of 1
			// becomes 0 and the entry is removed, which ends the loop.
			loopCount--;
			if(loopCount>0){//循环未结束
				mp.start();
				client.playingPlayers.add(mp);
				client.loopPlayer.put(mp, loopCount);
				DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "Completion player:"+mp.toString()+"loop:"+loopCount);
				return ;
			}else {
				client.loopPlayer.remove(mp);
			}
		}
		if(client.handleMap.get(mp)!=null){
			DorvaZoGlobal.ms_c_GLView.mediaMessage(mp);
		}
		DorvaZoLog.d(DorvaZoLog.Tag.MEDIA, "setOnCompletionListener playingPlayers size:"+client.playingPlayers.size());
	}
}
