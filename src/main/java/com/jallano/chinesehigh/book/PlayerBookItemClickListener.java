/*
 * Seeks playback to the start time of the tapped line; the times list must hold an entry for each
 * row position.
 */
package com.jallano.chinesehigh.book;

import android.view.View;
import android.widget.AdapterView;

final class PlayerBookItemClickListener implements
	    android.widget.AdapterView.OnItemClickListener {
	  PlayerBookItemClickListener(PlayerBookActivity playerbookactivity) {
			activity = playerbookactivity;
		}

		@Override
		public final void onItemClick(AdapterView adapterview, View view,
				int i, long l) {
	    	int offset = activity.times.get(i);
	    	activity.seekTo(offset);
		}
		final PlayerBookActivity activity;
	}
