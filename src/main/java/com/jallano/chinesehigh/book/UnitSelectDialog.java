/*
 * Confirm dialog for downloading one unit. It uses the same points gate as the download-all
 * dialog, but against a single unit's cost, and a forced download skips the gate.
 */
package com.jallano.chinesehigh.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class UnitSelectDialog extends CommonDialog {
	
	UnitSelectDialog(UnitBookActivity unitbookactivity, Context context,boolean flag,int index) {
		super(context);
		activity = unitbookactivity;
		force=flag;
		position=index;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		// with too few points, downloading is only allowed below the threshold
		if (!force && activity.getJuniorPoints()<activity.pointsCost){
			if (prefs.getInt(activity.pointsKey, 0) < activity.pointsThreshold) {
				if (!activity.hasResourceFiles()) {
					// force is always false here because the outer condition requires !force.
					activity.startDownloadTask(position, activity.termIndex, false, force);
				}else{
					activity.messageHandler.sendEmptyMessage(5);
				}
			}else{
				activity.messageHandler.sendEmptyMessage(5);
			}
		}else{
			// force is passed through to the task, which hands it to downloadUnit.
			activity.startDownloadTask(position, activity.termIndex, false, force);
		}
			dialog.cancel();
	}
	final UnitBookActivity activity;
	private final boolean force;
	private final int position;
}
