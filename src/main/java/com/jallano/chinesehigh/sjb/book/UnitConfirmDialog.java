/*
 * Confirms a unit download. On confirm, it either starts the activity's download thread for the
 * stored position and current book or sends message 5 to the activity's handler, then cancels the
 * dialog.
 */
package com.jallano.chinesehigh.sjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

/**
 * 单元下载确认对话框
 *
 */
final class UnitConfirmDialog extends CommonDialog {
	final SjbUnitBookActivity activity;
	private final boolean flag;
	private final int position;

	UnitConfirmDialog(SjbUnitBookActivity sjbUnitBookActivity, Context context, boolean flag, int position) {
        super(context);
        this.activity=sjbUnitBookActivity;
		this.flag = flag;
		this.position = position;
    }

	@Override
	public final void onConfirm(Dialog dialog) {
		// With flag true, or with enough points, all checks are skipped. Otherwise message 5 is
		// sent when the count stored under pointsKey has reached freeLimit or when resource files
		// exist.
		if (!flag && activity.getJuniorPoints() < activity.pointsCost) {
			if (prefs.getInt(activity.pointsKey, 0) >= activity.freeLimit) {
				activity.handler.sendEmptyMessage(5);
			} else {
				if (!SjbUnitBookActivity.hasResourceFiles())
					activity.startDownloadThread(position, activity.bookIndex, false, flag);
				else
					activity.handler.sendEmptyMessage(5);
			}
		} else {
			activity.startDownloadThread(position, activity.bookIndex, false, flag);
		}
		dialog.cancel();
	}
}
