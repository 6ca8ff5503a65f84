/*
 * Background job that reads the text-size preference (default 17) into the activity, collects the
 * activity's non-empty lines, and posts them to the activity's handler as message code 100.
 */
package com.jallano.chinesehigh.book;

import android.os.Message;

import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

final class LoadListTask implements Runnable {
	
	final OnlyTextActivity activity;
	
	LoadListTask(OnlyTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.fontSize = this.activity.prefs.getInt(Constants.textSizeKey, 17);
		
		ArrayList<String> nonBlankLInes = activity
				.readNonEmptyLines();
		Message message = activity.handler.obtainMessage(100, nonBlankLInes);
		message.sendToTarget();
	}

}
