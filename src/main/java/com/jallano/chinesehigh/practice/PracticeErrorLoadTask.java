package com.jallano.chinesehigh.practice;

import java.util.ArrayList;

final class PracticeErrorLoadTask implements Runnable {
	
	final PracticeErrorActivity activity;
	
	PracticeErrorLoadTask(PracticeErrorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Type 1 selects error-set questions. As in the practice loader, any query exception (the
		// database failed to open, say) becomes message 1, which shows a toast and closes the screen.
		try {
			ArrayList<Question> questions = activity.database.queryByTermAndError(activity.term, 1);
			activity.handler.obtainMessage(0, questions).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1);
		}
	}

}
