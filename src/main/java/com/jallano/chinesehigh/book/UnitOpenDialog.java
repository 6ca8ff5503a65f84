/*
 * Confirm dialog that closes and starts an unforced download task for its stored unit index and
 * isAll flag in the current term.
 */
package com.jallano.chinesehigh.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class UnitOpenDialog extends CommonDialog {
	UnitOpenDialog(UnitBookActivity unitbookactivity, Context context,int index,boolean flag) {
		super(context);
		activity = unitbookactivity;
		unitIndex=index;
		isAll=flag;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.cancel();
		activity.startDownloadTask(unitIndex, activity.termIndex, isAll, false);
	}
	final UnitBookActivity activity;
	private final int unitIndex;
	private final boolean isAll;
}
