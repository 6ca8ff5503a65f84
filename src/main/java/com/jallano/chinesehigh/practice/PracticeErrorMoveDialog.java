package com.jallano.chinesehigh.practice;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class PracticeErrorMoveDialog extends CommonDialog {
	
	final PracticeErrorActivity activity;
	private final Question question;
	private final int position;
	
	PracticeErrorMoveDialog(PracticeErrorActivity activity, Context context,
							Question question, int position) {
		super(context);
		this.activity = activity;
		this.question = question;
		this.position = position;
	}
	
	@Override
	public final void onConfirm(Dialog dialog) {
		if (activity.database.updateError(question, 2)) {
			activity.showToast("移动成功");
			// Each earlier item marked 0 has already lost its view. For example, position 5 with
			// items 1,0,1,0,1 before it gives child index 3.
			int offset = 0;
			for (int i = 0; i < position; i++) {
				if (activity.items.get(i) == 0) {
					offset++;
	    		}
			}
			activity.questionLayout.removeViewAt(position - offset);
			// Marking the item 0 lets later moves count this removal, while the list entry itself
			// is kept.
			activity.items.set(position, 0);
		} else {
			activity.showToast("移动失败");
		}
		dialog.cancel();
	}
	
}
