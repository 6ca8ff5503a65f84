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
		// Exceptions are not caught here.
		ArrayList<Question> questions = activity.database.queryByTermAndError(activity.term, 2);
		activity.handler.obtainMessage(0, questions).sendToTarget();
	}

}
