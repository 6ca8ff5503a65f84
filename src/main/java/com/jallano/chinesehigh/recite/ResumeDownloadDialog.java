package com.jallano.chinesehigh.recite;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class ResumeDownloadDialog extends CommonDialog {
	final UnitReciteActivity activity;
	private final int unitIndex;
	private final boolean downloadAll;

	ResumeDownloadDialog(UnitReciteActivity activity, Context context,
			int unitIndex, boolean downloadAll) {
		super(context);
		this.activity = activity;
		this.unitIndex = unitIndex;
		this.downloadAll = downloadAll;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		// The last argument is false, so the pending file is resumed rather than deleted.
		dialog.cancel();
		// 断点续传机制
		activity.downloadUnitAsync(unitIndex,
				activity.termIndex, downloadAll, false);
	}
}
