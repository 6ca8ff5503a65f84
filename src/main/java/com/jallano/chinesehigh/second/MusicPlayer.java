/*
 * Plays one local audio file through an Android MediaPlayer, while a ProgressThread polls the
 * position every half second as long as prepared is true. load must succeed before seekTo or
 * resume have any effect. release ends the polling loop and sets player to null, after which the
 * other calls fall into their null checks or catch blocks.
 */
package com.jallano.chinesehigh.second;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.jallano.chinesehigh.common.Constants;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reports progress as message 201 with the position in ms, and completion as 202, to the given
 * handler. The platform player never loops, so in loop mode, too, each pass ends with 202 and the
 * handler starts the next one.
 */
public final class MusicPlayer {
	MediaPlayer player;
	private boolean looping;
	private String path;
	private Handler handler;

	private Context context;
	private ProgressThread progressThread;
	/**
	 * ProgressThread reads this as its loop condition, so clearing it in release stops the
	 * polling.
	 */
	boolean prepared;

	public MusicPlayer(Context c, Handler handler) {
		this.handler = handler;
		this.context = c;
		player = new MediaPlayer();
		player.setOnCompletionListener(new MusicCompletionListener(this));
		progressThread = new ProgressThread(this);

	}

	private void startProgressThread() {
		if (null != progressThread)
			progressThread.start();
	}

	public final void pause() {
		try {
			if (null != player && player.isPlaying()) {
				player.pause();
			}
		} catch (Exception e) {
		}
	}

	public final void seekTo(int position) {
		try {
			// When the player is paused or stopped, a seek also restarts playback, so a successful
			// seekTo leaves the player playing.
			if (!player.isPlaying()) {

				player.seekTo(position);

				player.start();

			} else {
				player.seekTo(position);
			}

		} catch (Exception e) {

		}

	}

	public final void load(String pathName, boolean looping) {

		this.path = pathName;
		this.looping = looping;
		File file=new File(path);
		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
			try {
				// Handing over the file descriptor allows the stream to be closed right after
				// setDataSource returns.
				player.setDataSource(fis.getFD());
			} finally {
				fis.close();
			}

			player.prepare();

			prepared = true;

			this.startProgressThread();
		} catch (Exception e) {
			// Fall back to a path carrying the audio extension, renaming the file if needed
			try {
				// A failed setDataSource or prepare leaves the player unusable, so it is replaced,
				// and the new one needs its completion listener again.
				player.release();
				player = new MediaPlayer();
				player.setOnCompletionListener(new MusicCompletionListener(this));
				String right=path;
				// Example: "a/b" becomes "a/b" plus the audio extension. The file is renamed to
				// that name only when no such file exists yet.
				if(path.indexOf(Constants.audioExt)==-1){
					right=path+Constants.audioExt;
					file=new File(right);
					if(!file.exists()){
						file=new File(path);
						file.renameTo(new File(right));
					}
				}
				
				player.setDataSource(right);
				player.prepare();

				prepared = true;

				this.startProgressThread();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void setLooping(boolean looping) {
		this.looping = looping;
	}

	public final void resume() {
		try {
			if (null != player && !player.isPlaying()) {
				player.start();
			}
		} catch (Exception e) {

		}
	}

	public final void sendProgress(int position) {
		handler.obtainMessage(201, (Integer) position).sendToTarget();
	}

	public final void sendCompletion() {
		handler.obtainMessage(202).sendToTarget();
	}

	public final void release() {
		try {

			prepared = false;
			progressThread = null;
			if (null != player) {
				if (player.isPlaying())
					player.stop();
				player.release();
			}
			player = null;
		} catch (Exception e) {
		}
	}

}
