package com.jallano.chinesehigh.explain;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages for the unit list; message 1 is accepted and ignored.
 */
final class UnitHandler extends Handler {
	final ExamExplainUnitActivity activity;

	UnitHandler(final ExamExplainUnitActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Nothing is done for this message.
		case 0x0001:
			break;
		}
	}
}
