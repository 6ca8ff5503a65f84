/*
 * Broadcasts the service player's position every 500 ms while running is true, paused or not. The
 * check after sleeping skips a send once shutdown has begun.
 */
package com.jallano.chinesehigh.second;

final class PlayerProgressTask implements Runnable {
	final PlayerService service;
	PlayerProgressTask(PlayerService service){
		this.service=service;
	}
	@Override
	public final void run() {
		while (service.running) {
			try {
				Thread.sleep(500);
				if (service.running && null != service.player ) {
					service.notifyProgress(service.player
							.getCurrentPosition());
				}
			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	}
}
