package com.jallano.chinesehigh.practice;

import java.util.ArrayList;

final class PracticeErrorLoadTask implements Runnable {
	
	final PracticeErrorActivity activity;
	
	PracticeErrorLoadTask(PracticeErrorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Type 1 selects error-set questions. This task catches no exceptions, unlike the practice
		// loader.
		ArrayList<Question> questions = activity.database.queryByTermAndError(activity.term, 1);
		activity.handler.obtainMessage(0, questions).sendToTarget();
	}

}
