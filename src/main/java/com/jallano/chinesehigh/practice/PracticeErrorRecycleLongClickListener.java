/*
 * Long-pressing a recycle-bin row opens the restore dialog for the question at that position; true
 * consumes the press.
 */
package com.jallano.chinesehigh.practice;

import android.view.View;
import android.view.View.OnLongClickListener;

final class PracticeErrorRecycleLongClickListener implements OnLongClickListener {
	
	final PracticeErrorRecycleActivity activity;
	private final int position;
	
	PracticeErrorRecycleLongClickListener(PracticeErrorRecycleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// Questions keeps every loaded entry even after rows are removed, so the position still
		// names the right question.
		Question question = activity.questions.get(position);
		activity.showRestoreDialog(question, position);
		return true;
	}
	
}
