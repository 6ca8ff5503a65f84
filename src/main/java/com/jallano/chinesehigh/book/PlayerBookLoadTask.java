/*
 * Runnable that loads font size and lines, then posts message 100 so the handler binds the list
 * and starts playback.
 */
package com.jallano.chinesehigh.book;

final class PlayerBookLoadTask implements Runnable {
  PlayerBookLoadTask(PlayerBookActivity playerbookactivity) {
		activity = playerbookactivity;
	}

	@Override
	public final void run() {
		activity.loadFontSize();
		activity.loadLines();
		activity.handler.obtainMessage(100).sendToTarget();
	}

	final PlayerBookActivity activity;
}
