/*
 * Applies the play settings dialog by reading three radio groups from its root view. It saves text
 * size, play style and timer to the activity's preferences. It then closes the dialog and posts
 * message 8 so PlayerBookHandler reloads the font and resumes playback if it was playing.
 */
package com.jallano.chinesehigh.book;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

final class PlayDialogConfirmListener implements View.OnClickListener {
  PlayDialogConfirmListener(PlayerBookActivity playerbookactivity, View view,
			Dialog dialog) {
		activity = playerbookactivity;
		rootView = view;
		playDialog = dialog;
	}

	public final void onClick(View view) {
		RadioGroup sizeGroup = (RadioGroup)rootView.findViewById(R.id.playdialog_rg_size);
		// If no button in a group is checked, the id matches no case and the stored value stays as
		// it was.
		switch (sizeGroup.getCheckedRadioButtonId()){
		  case R.id.playdialog_size01:{
			  activity.prefs.edit().putInt(Constants.textSizeKey, 15).commit();
			  break;
		  }
		  case R.id.playdialog_size02:{
			  activity.prefs.edit().putInt(Constants.textSizeKey, 17).commit();
			  break;
		  }
		  case R.id.playdialog_size03:{
			  activity.prefs.edit().putInt(Constants.textSizeKey, 19).commit();
			  break;
		  }
		  case R.id.playdialog_size04:{
			  activity.prefs.edit().putInt(Constants.textSizeKey, 21).commit();
			  break;
		  }
		}
		
		RadioGroup styleGroup = (RadioGroup)rootView.findViewById(R.id.playdialog_rg_play_style);
		switch (styleGroup.getCheckedRadioButtonId()){
		case R.id.playdialog_playstyle01:{
			  activity.prefs.edit().putInt(Constants.playStyleWordKey, 0).commit();
			  // Looping is set on the player immediately as well as saved, so the current track
			  // follows the choice.
			  activity.player.setLooping(false);
			  break;
		  }
		  case R.id.playdialog_playstyle02:{
			  activity.prefs.edit().putInt(Constants.playStyleWordKey, 1).commit();
			  activity.player.setLooping(true);
			  break;
		  }
		}
		
		RadioGroup playTime = (RadioGroup)rootView.findViewById(R.id.playdialog_rg_time);
		switch (playTime.getCheckedRadioButtonId()){
			case R.id.playdialog_time01:{
				// -1 means no timer; the other values are minutes, which PlayerBookHandler turns
				// into milliseconds (20 becomes 1200000) in message 202.
				activity.prefs.edit().putInt("play_time", -1).commit();
				break;
			}
			case R.id.playdialog_time02:{
				activity.prefs.edit().putInt("play_time", 20).commit();
				break;
			}
			case R.id.playdialog_time03:{
				activity.prefs.edit().putInt("play_time", 40).commit();
				break;
			}
			case R.id.playdialog_time04:{
				activity.prefs.edit().putInt("play_time", 60).commit();
				break;
			}
			}
		//重置设置
		activity.startTime = 0;
		// startTime was zeroed on the line above, so the timer check in message 202 counts from
		// zero again.
		playDialog.cancel();
		activity.handler.sendEmptyMessage(8);
		
	}

	private final View rootView;
	private final Dialog playDialog;
	final PlayerBookActivity activity;
}
