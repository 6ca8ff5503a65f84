/*
 * Long-pressing a practice question sets its error type to 1, the type the error-book loader
 * queries, and toasts whether the update succeeded; true consumes the press.
 */
package com.jallano.chinesehigh.practice;

import android.view.View;
import android.view.View.OnLongClickListener;

final class PracticeLongClickListener implements OnLongClickListener {
	
	final PracticeActivity activity;
	private final Question question;
	
	PracticeLongClickListener(PracticeActivity activity, Question question) {
		this.activity = activity;
		this.question = question;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// 长按添加到错题集
		if (activity.database.updateError(question, 1)) {
			activity.showToast("已手动添加到错题集");
		} else {
			activity.showToast("添加失败");
		}
		return true;
	}
	
}
