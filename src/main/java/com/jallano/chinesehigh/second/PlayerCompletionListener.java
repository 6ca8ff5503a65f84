/*
 * Turns the end of playback in PlayerService's current player into a completion broadcast sent by
 * the service.
 */
package com.jallano.chinesehigh.second;

import android.media.MediaPlayer;
import android.util.Log;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerService service;
	PlayerCompletionListener(PlayerService service){
		this.service=service;
	}
	@Override
	public final void onCompletion(MediaPlayer player) {
		Log.v("info", "send complete play msg");
		service.notifyComplete();
	}
}
