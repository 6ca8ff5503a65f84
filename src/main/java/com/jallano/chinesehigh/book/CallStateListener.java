/*
 * Pauses the player activity's playback when the phone starts ringing; every other call state is
 * ignored.
 */
package com.jallano.chinesehigh.book;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {

	private CallStateListener(PlayerBookActivity playerbookactivity) {
		super();
		activity = playerbookactivity;
	}

	/**
	 * The byte argument is never read; it only selects this package-visible constructor over the
	 * private one.
	 */
	CallStateListener(PlayerBookActivity playerbookactivity, byte unused) {
		this(playerbookactivity);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			activity.pausePlayback();
			break;
		}
	}

	final PlayerBookActivity activity;

}
