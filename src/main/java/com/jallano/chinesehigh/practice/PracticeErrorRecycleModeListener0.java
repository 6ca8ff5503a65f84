package com.jallano.chinesehigh.practice;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Grades option 0 of the question at this position when the box becomes
 * checked; unchecking it does nothing.
 */
final class PracticeErrorRecycleModeListener0 implements OnCheckedChangeListener {
	
	final PracticeErrorRecycleActivity activity;
	private final Question question;
	private final int position;
	
	PracticeErrorRecycleModeListener0(PracticeErrorRecycleActivity activity, Question question, int position) {
		this.activity = activity;
		this.question = question;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.showAnswerResult(question, position, 0);
		}
	}
	
}
