package com.jallano.chinesehigh.practice;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Grades option 2 of this question when the box becomes checked; unchecking it does nothing.
 */
final class PracticeModeListener2 implements OnCheckedChangeListener {
	
	final PracticeActivity activity;
	private final Question question;
	private final int position;
	
	PracticeModeListener2(PracticeActivity activity, Question question, int position) {
		this.activity = activity;
		this.question = question;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.showAnswerResult(question, position, 2);
		}
	}
	
}
