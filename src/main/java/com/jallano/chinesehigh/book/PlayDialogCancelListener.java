/*
 * Cancel button of the play settings dialog: it closes the dialog and resumes playback only when
 * the activity's wasPlaying flag is set.
 */
package com.jallano.chinesehigh.book;

import android.app.Dialog;
import android.view.View;

final class PlayDialogCancelListener implements View.OnClickListener {
  PlayDialogCancelListener(PlayerBookActivity playerbookactivity,
			Dialog dialog) {
		activity = playerbookactivity;
		playDialog = dialog;
	}

	public final void onClick(View view) {
			playDialog.cancel();
			if (activity.wasPlaying) {
				activity.startPlayback();
			}
	}
	private final Dialog playDialog;
	final PlayerBookActivity activity;
}
