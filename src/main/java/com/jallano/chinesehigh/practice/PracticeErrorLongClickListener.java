/*
 * Long-pressing an error-book row asks the activity for its move dialog, passing the list position
 * so the dialog can locate the row.
 */
package com.jallano.chinesehigh.practice;

import android.view.View;
import android.view.View.OnLongClickListener;

final class PracticeErrorLongClickListener implements OnLongClickListener {
	
	final PracticeErrorActivity activity;
	private final Question question;
	private final int position;
	
	PracticeErrorLongClickListener(PracticeErrorActivity activity, Question question, int position) {
		this.activity = activity;
		this.question = question;
		this.position = position;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// 长按移入回收站
		activity.showMoveDialog(question, position);
		// Returning true consumes the long press, so no click fires after it.
		return true;
	}
	
}
