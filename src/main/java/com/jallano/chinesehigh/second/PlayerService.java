/*
 * A background service that owns a MediaPlayer and talks to the rest of the app only through
 * broadcasts. PlayerReceiver turns incoming actions into player calls, PlayerProgressTask reports
 * the position, and PlayerCompletionListener reports the end of a track. Startup is announced with
 * a completeStartServiceAction broadcast. The running flag shared with the progress thread is set
 * on create and cleared on destroy.
 */
package com.jallano.chinesehigh.second;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.jallano.chinesehigh.common.Constants;

public class PlayerService extends Service {

	private PlayerReceiver receiver;
	/**
	 * PlayerReceiver replaces this field on a source change, so other code must read it each time
	 * rather than keep a reference.
	 */
	MediaPlayer player;

	boolean running;

	public final void notifyComplete() {
		Intent intent = new Intent();
		intent.setAction(Constants.completeMediaPlayAction);
		this.sendBroadcast(intent);
	}
	
	

	public final void notifyProgress(int time) {
		Intent intent = new Intent();
		intent.putExtra(Constants.mediaCurPositionExtra, time);
		intent.setAction(Constants.mediaCurAction);
		this.sendBroadcast(intent);
	}

	public final void attachCompletionListener(MediaPlayer player) {
		player.setOnCompletionListener(new PlayerCompletionListener(this));
	}
	
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		receiver = new PlayerReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.clickItemPlayerAction);
		filter.addAction(Constants.changeSourceAction);

		filter.addAction(Constants.clickPauseAction);
		filter.addAction(Constants.clickPlayerAction);
		Log.v("info", "start service");
		// From Android 13 on, the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
		Intent intent = new Intent();
		intent.setAction(Constants.completeStartServiceAction);
		this.sendBroadcast(intent);

		running = true;
		new Thread(new PlayerProgressTask(this)).start();
	}

	@Override
	public void onDestroy() {
		try {

			// Clearing running first ends the progress loop at its next check. The null check
			// there covers the player being nulled below.
			running = false;
			if (null != player) {
				if (player.isPlaying())
					player.stop();
				player.release();
				player = null;
			}
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

}
