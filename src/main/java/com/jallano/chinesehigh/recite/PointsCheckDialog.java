/*
 * Confirm dialog for downloading a whole term. It sends message 5 (open the points page) when
 * points are below twice pointsCost and the free count is used up; otherwise it queues the term
 * with downloadAll true and unitIndex termCounts[termIndex].
 */
package com.jallano.chinesehigh.recite;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class PointsCheckDialog extends CommonDialog {
	final DownloadAllListener parent;

	PointsCheckDialog(DownloadAllListener listener, Context context) {
		super(context);
		parent = listener;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		if (parent.activity.getJuniorPoints() < parent.activity.pointsCost * 2
				&& prefs.getInt(parent.activity.pointsKey, 0) >= parent.activity
						.requiredCount) {
			parent.activity.handler.sendEmptyMessage(5);
		} else {
			parent.activity.downloadUnitAsync(parent.activity.termCounts[parent.activity.termIndex],
					parent.activity.termIndex, true, false);
		}
		dialog.cancel();
	}
}
