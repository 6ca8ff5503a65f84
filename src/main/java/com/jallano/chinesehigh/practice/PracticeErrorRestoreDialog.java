/*
 * Confirming sets the question's error type back to 1, the type the error-book loader queries,
 * then removes its row and marks its items entry 0.
 */
package com.jallano.chinesehigh.practice;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class PracticeErrorRestoreDialog extends CommonDialog {
	
	final PracticeErrorRecycleActivity activity;
	private final Question question;
	private final int position;
	
	PracticeErrorRestoreDialog(PracticeErrorRecycleActivity activity, Context context,
							   Question question, int position) {
		super(context);
		this.activity = activity;
		this.question = question;
		this.position = position;
	}
	
	@Override
	public final void onConfirm(Dialog dialog) {
		if (activity.database.updateError(question, 1)) {
			activity.showToast("还原成功");
			// Earlier restored rows are already gone, so the view index is the position minus the
			// zeros before it.
			activity.questionLayout.removeViewAt(PracticeErrorMoveDialog.childIndex(activity.items, position));
			activity.items.set(position, 0);
			// Counts the rows still shown, because questions still holds every loaded entry.
			activity.setTopBarTitle("回收站（共" + activity.questionLayout.getChildCount() + "题）");
		} else {
			activity.showToast("还原失败");
		}
		// The dialog closes whether or not the update succeeded.
		dialog.cancel();
	}
	
}
