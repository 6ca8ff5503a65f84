package com.jallano.chinesehigh.practice;

import java.util.ArrayList;

final class PracticeErrorRecycleLoadTask implements Runnable {
	
	final PracticeErrorRecycleActivity activity;
	
	PracticeErrorRecycleLoadTask(PracticeErrorRecycleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Type 2 is what PracticeErrorMoveDialog sets, so this query lists the moved questions.
		// Any query exception becomes message 1, which shows a toast and closes the screen.
		try {
			ArrayList<Question> questions = activity.database.queryByTermAndError(activity.term, 2);
			activity.handler.obtainMessage(0, questions).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1);
		}
	}

}
