/*
 * Forwards the platform player's end-of-playback callback to its MusicPlayer, which posts message
 * 202.
 */
package com.jallano.chinesehigh.second;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlayer owner;

	MusicCompletionListener(MusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		owner.sendCompletion();
	}
}
