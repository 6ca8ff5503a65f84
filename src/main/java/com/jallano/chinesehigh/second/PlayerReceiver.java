/*
 * Carries out playback commands broadcast to PlayerService: seek to a clicked time, swap the audio
 * source, pause and play. Each action string is compared with the intent on its own. Any exception
 * outside the inner catches, including one from a null player or missing extras, is swallowed
 * inside onReceive.
 */
package com.jallano.chinesehigh.second;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.jallano.chinesehigh.common.Constants;

import java.io.IOException;

final class PlayerReceiver extends BroadcastReceiver {
	final PlayerService service;
	PlayerReceiver(PlayerService service){
		this.service=service;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {

		try {
			if (intent.getAction().equals(Constants.clickItemPlayerAction)) {

				// A stopped or paused player is started first, then moved to the clicked time
				// taken from the intent extras.
				if (!service.player.isPlaying()) {
					try {
						service.player.start();
						service.player.seekTo(intent.getExtras().getInt(
								Constants.clickPlayTimeExtra));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else
					service.player.seekTo(intent.getExtras().getInt(
							Constants.clickPlayTimeExtra));

			}
			if (intent.getAction().equals(Constants.changeSourceAction)) {
				try {

					if (service.player.isPlaying())
						service.player.stop();
					// The old player is released and replaced rather than reset, so the completion
					// listener has to be attached to the new one. The new player is prepared but
					// not started.
					service.player.release();

					service.player = null;
					service.player = new MediaPlayer();
					service.attachCompletionListener(service.player);
					Log.v("info", "player source:"
							+ intent.getExtras().getString(
									Constants.dataSourceExtra));

					service.player.setDataSource(intent.getExtras().getString(
							Constants.dataSourceExtra));
					service.player.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (intent.getAction().equals(Constants.clickPauseAction)) {

				if (null != service.player && service.player.isPlaying()) {
					service.player.pause();

				}
			}

			if (intent.getAction().equals(Constants.clickPlayerAction)) {
				Log.v("info", "start play");
				if (null != service.player && !service.player.isPlaying()) {
					service.player.start();
				}
			}
		} catch (Exception e) {
		}

	}
}
