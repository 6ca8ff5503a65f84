/*
 * Handles the code-100 message posted by LoadListTask on the handler's thread. It dismisses the
 * progress indicator and, when a line list was sent, stores it in the activity and binds the
 * adapter so the rows are built from it. Other message codes are ignored.
 */
package com.jallano.chinesehigh.book;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class OnlyTextListHandler extends Handler {

	final OnlyTextActivity activity;

	OnlyTextListHandler(OnlyTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			activity.dismissProgress();
			if (msg.obj != null) {
				activity.lines = (ArrayList<String>) msg.obj;
				activity.adapter.notifyDataSetChanged();
				activity.listView.setAdapter(activity.adapter);
			}
			break;
		default:
			break;
		}
	}
}
