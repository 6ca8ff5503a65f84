/*
 * Long-pressing a unit with download flag 1 whose files are complete starts a forced download; the
 * event is always consumed.
 */
package com.jallano.chinesehigh.book;

import android.view.View;
import android.widget.AdapterView;

final class UnitItemLongClickListener implements
	    android.widget.AdapterView.OnItemLongClickListener {
		UnitItemLongClickListener(UnitBookActivity unitbookactivity) {
			activity = unitbookactivity;
		}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		// Incomplete units and flag-0 units do nothing here and are left to the normal tap path.
		if (activity.unitDownloadFlags[activity.termIndex][i] == 1
				&& activity.isUnitComplete(activity.termIndex, i)) {
			activity.startUnitDownload(i,true);
		}
		return true;
	}
	final UnitBookActivity activity;

}
