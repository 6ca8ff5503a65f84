/*
 * Long-pressing a downloaded unit asks to re-download it. Returning true marks the press as
 * consumed, so no item click follows, even for units that are not downloaded.
 */
package com.jallano.chinesehigh.recite;

import android.view.View;
import android.widget.AdapterView;

final class UnitLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {
	final UnitReciteActivity activity;

	UnitLongClickListener(UnitReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		if (activity
				.isUnitDownloaded(activity.termIndex, position)) {
			activity.requestUnitDownload(position, true);
		}
		return true;
	}
}
