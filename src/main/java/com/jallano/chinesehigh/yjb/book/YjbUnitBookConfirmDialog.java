package com.jallano.chinesehigh.yjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

/**
 * Shown after repeated failures. Confirming restarts the same unit with the same update flag, one
 * unit only.
 */
final class YjbUnitBookConfirmDialog extends CommonDialog{
	final YjbUnitBookActivity activity;
	
		private final boolean forceRedownload;
		private final int unitIndex;

		YjbUnitBookConfirmDialog(YjbUnitBookActivity activity, Context context, int unitIndex, boolean forceRedownload) {
			super(context);
			this.activity = activity;
			this.unitIndex=unitIndex;
			this.forceRedownload=forceRedownload;
		}
		
		@Override
		public final void onConfirm(Dialog dialog) {
			dialog.cancel();
			activity.startDownloadThread(unitIndex, activity.bookIndex,forceRedownload,false);
		}
	
}
