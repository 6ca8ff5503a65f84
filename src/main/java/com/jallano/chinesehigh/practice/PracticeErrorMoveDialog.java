package com.jallano.chinesehigh.practice;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

import java.util.ArrayList;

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
			activity.questionLayout.removeViewAt(childIndex(activity.items, position));
			// Marking the item 0 lets later moves count this removal, while the list entry itself
			// is kept.
			activity.items.set(position, 0);
			activity.setTopBarTitle("错题集（共" + activity.questionLayout.getChildCount() + "题）");
		} else {
			activity.showToast("移动失败");
		}
		dialog.cancel();
	}
	
	/**
	 * The row of a list position: each earlier item marked 0 has already lost its view. For
	 * example, position 5 with items 1,0,1,0,1 before it gives child index 3.
	 */
	static int childIndex(ArrayList<Integer> items, int position) {
		int offset = 0;
		for (int i = 0; i < position; i++) {
			if (items.get(i) == 0) {
				offset++;
			}
		}
		return position - offset;
	}
	
}
