package com.jallano.chinesehigh.yjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

/**
 * Shown after repeated failures. Confirming restarts the same download with the same allWords flag,
 * never forced.
 */
final class YjbUnitBookConfirmDialog extends CommonDialog{
	final YjbUnitBookActivity activity;
	
		private final boolean allWords;
		private final int unitIndex;

		YjbUnitBookConfirmDialog(YjbUnitBookActivity activity, Context context, int unitIndex, boolean allWords) {
			super(context);
			this.activity = activity;
			this.unitIndex=unitIndex;
			this.allWords=allWords;
		}
		
		@Override
		public final void onConfirm(Dialog dialog) {
			dialog.cancel();
			activity.startDownloadThread(unitIndex, activity.bookIndex,allWords,false);
		}
	
}
