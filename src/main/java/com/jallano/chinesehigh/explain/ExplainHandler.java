/*
 * Runs on the thread that created the activity, and on message 0 hides the loading dialog and
 * shows the loaded HTML.
 */
package com.jallano.chinesehigh.explain;

import android.os.Handler;
import android.os.Message;

final class ExplainHandler extends Handler {
	final ExplainShowActivity activity;

	ExplainHandler(final ExplainShowActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(final Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 0x0000:
			activity.dismissProgress();
			activity.loadHtml();
			break;
		}
	}

}
