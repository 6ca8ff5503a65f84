/*
 * Queries the questions for the activity's term and unit and posts them to the handler as message
 * 0; any exception is posted as message 1.
 */
package com.jallano.chinesehigh.practice;

import java.util.ArrayList;

final class PracticeLoadTask implements Runnable {
	
	final PracticeActivity activity;
	
	PracticeLoadTask(PracticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			ArrayList<Question> questions = activity.database.queryByTermAndUnit(activity.term, activity.unit);
			activity.handler.obtainMessage(0, questions).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1);
		}
	}

}
