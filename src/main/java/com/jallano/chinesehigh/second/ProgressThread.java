/*
 * Polls the MusicPlayer every 500 ms while prepared is true and reports the position only while it
 * is playing. The thread ends once release clears prepared.
 */
package com.jallano.chinesehigh.second;

final class ProgressThread extends Thread {
	final MusicPlayer owner;

	ProgressThread(MusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();

		while (owner.prepared) {
			try {
				Thread.sleep(500);
				if (owner.prepared) {
					if (null != owner.player && owner.player.isPlaying()) {
						owner.sendProgress(owner.player.getCurrentPosition());

					}
				}
			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	}
}
