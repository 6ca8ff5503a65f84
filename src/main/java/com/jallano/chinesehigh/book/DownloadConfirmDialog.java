/*
 * Confirm dialog for downloading every unit of the current term. It either starts the download or,
 * when points are short, sends message 5, which UnitBookHandler answers by opening the points
 * screen.
 */
package com.jallano.chinesehigh.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class DownloadConfirmDialog extends CommonDialog {
	  DownloadConfirmDialog(DownloadClickListener downloadclicklistener, 
			Context context) {
		super(context);
		outer = downloadclicklistener;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		// with too few points, downloading all units is only allowed below the threshold
		if (outer.activity.getJuniorPoints()<outer.activity.pointsCost*2){
			if (prefs.getInt(outer.activity.pointsKey, 0) < outer.activity.pointsThreshold) {
				if (!outer.activity.hasResourceFiles()) {
					// The unit count for the term is passed as the index, so with isAll true
					// UnitDownloadTask walks units 0 through count minus one.
					outer.activity.startDownloadTask(outer.activity.unitCounts[outer.activity.termIndex], outer.activity.termIndex, true, false);
				}else{
					outer.activity.messageHandler.sendEmptyMessage(5);
				}
			}else{
				outer.activity.messageHandler.sendEmptyMessage(5);
			}
		}else{
			outer.activity.startDownloadTask(outer.activity.unitCounts[outer.activity.termIndex], outer.activity.termIndex, true, false);
		}
			// The dialog is cancelled on every branch, including the redirect to the points
			// screen.
			dialog.cancel();
	}

	final DownloadClickListener outer;
}
