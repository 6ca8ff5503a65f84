/*
 * Downloads one unit, or every incomplete unit of a term. It first posts message 1 with the
 * progress maximum, then posts message 13 with the index and isAll flag so UnitBookHandler can
 * report success or retry.
 */
package com.jallano.chinesehigh.book;

import android.os.Message;

final class UnitDownloadTask implements Runnable {

	public UnitDownloadTask(UnitBookActivity unitbookactivity, int unitIndex,
			int termIndex, boolean flag,boolean force) {
		activity = unitbookactivity;
		index = unitIndex;
		isAll = flag;
		this.termIndex = termIndex;
		forceDownload=force;
	}

	@Override
	public final void run() {
		// The failure count starts from zero for this run before any unit downloads.
		UnitBookActivity.resetFailureCount(activity);
		Message handlerMessage = new Message();
		handlerMessage.what = 1;
		if (!isAll) {
			handlerMessage.obj = activity.unitSizes[termIndex][index];
			activity.messageHandler.sendMessage(handlerMessage);
			activity.downloadUnit(index,forceDownload);
		} else {
			handlerMessage.obj = activity.totalBytes;
			activity.messageHandler.sendMessage(handlerMessage);
			// In download-all mode index holds the unit count, so units 0 to index minus one are
			// checked and complete ones are skipped unforced.
			for (int i = 0; i < index; i++) {
				if (!activity.isUnitComplete(termIndex, i)) {
					activity.downloadUnit(i,false);
				}
			}
		}

		Message msg = new Message();
		msg.what = 13;
		msg.arg1 = index;
		msg.obj = isAll;
		activity.messageHandler.sendMessage(msg);
	}

	private int index;
	private boolean isAll;
	private boolean forceDownload;
	private int termIndex;
	final UnitBookActivity activity;

}
