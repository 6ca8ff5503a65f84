/*
 * Runs the player activity's view updates keyed by message code. Code 200 replaces the lines and
 * 100 finishes loading and starts playing. Code 201 follows the playback offset, 202 handles the
 * end of a pass under timer and loop rules, and 110 and 8 apply the font settings.
 */
package com.jallano.chinesehigh.book;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

final class PlayerBookHandler extends Handler {
  PlayerBookHandler(PlayerBookActivity playerbookactivity) {
		super();
		activity = playerbookactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		  case 200:{
			  // With a null obj the old lines are only cleared, so the list shows empty.
			  if (activity.lines.size()>0) {
					activity.lines.clear();
				}
			  if (message.obj!=null) {
				  @SuppressWarnings("unchecked")
				  ArrayList<String> lTemp = (ArrayList<String>)message.obj;
				  activity.lines=lTemp;
			  }
			  activity.adapter.notifyDataSetChanged();
			  break;
		  }
		  case 100:{
			  activity.dismissProgress();
			  if (activity.pageIndex==0) {
				  activity.showTipOnce();
			  }
			  if (activity.times.size()>0) {
				  // The seek bar spans the last line's start time plus 10000, e.g. a last time of
				  // 95000 gives a max of 105000.
				  activity.seekBar.setMax(activity.times.get(activity.times.size()-1)+10000);
				  activity.seekBar.setProgress(0);
			  }
			  // Pages alternate between the flipper's two children by pageIndex parity, e.g. page
			  // 3 uses child 1.
			  activity.listView=(ListView)activity.flipper.getChildAt(activity.pageIndex % 2);
			  activity.bindList(activity.listView);
			  activity.flipper.setDisplayedChild(activity.pageIndex % 2);
			  activity.playWithStyle();
			  break; 
		  }
		  case 110:{
			  activity.dismissProgress();
			  activity.loadFontSize();
			  break; 
		  }
		  case 201:{
			  // obj is the playback offset. A line becomes current when the offset is 0 to 1000
			  // past its start, e.g. offset 12400 selects a line starting at 12000.
			  int offset = (Integer) message.obj;
			  activity.seekBar.setProgress(offset);
			  // The loop does not stop at a match, so when several lines start within that window,
			  // the last one wins.
			  for (int i=0;i<activity.times.size();i++) {
				  int adjust=offset-activity.times.get(i);
				  if (adjust>=0 && adjust<=1000) {
					  activity.progress=i;
					  activity.adapter.notifyDataSetChanged();  
					  if (activity.progress==0) {
					      activity.listView.setSelection(0);
					  }
					  // When the current line reaches the last visible row, the list scrolls three
					  // lines beyond it.
					  if (activity.listView!=null && activity.progress == activity.listView.getLastVisiblePosition()){
						  if (activity.pageIndex==0) {
							  if (activity.listView!=null) {
								  activity.listView.smoothScrollToPosition(activity.progress+3);
							  } 
						  } else {
							  if (activity.listView!=null) {
								  activity.listView.smoothScrollToPosition(activity.progress+3);
							  }
						  }
					  }
					}
			  }
			  break;
		  }
		  case 202: {
			  int playTime = activity.prefs.getInt("play_time", -1);
			  if (playTime != -1){
				  // Each finished pass adds the whole pass length (last time plus 10000) to
				  // startTime. Playback stops once the total reaches the chosen minutes in
				  // milliseconds.
				  activity.startTime += activity.times.get(activity.times.size()-1)+10000;
				  if (activity.startTime >= playTime*60*1000) {//超时
					  activity.showPlayButton();
					  activity.showToast("定时停止");
					  activity.startTime = 0;
					  break;
				  }
			  }
			  int style = activity.prefs.getInt(Constants.playStyleWordKey, 0);
			  if (style == 0){
				  activity.showPlayButton();
			  } else if (style == 1) {
				  activity.listView.setSelection(0);
				  activity.startPlayback();
				  activity.showToast("重新开始循环播放");
			  }
			  break;
		  }
		  case 8:{
			activity.loadFontSize();
			activity.adapter.notifyDataSetChanged();  
			if (activity.wasPlaying) {
				activity.startPlayback();
			}
			break;
		  }
		}
	}

	final PlayerBookActivity activity;

}
