/*
 * Opens a downloaded unit in PlayerBookActivity with its term, unit, title, file stem and raw
 * resource id; a unit not yet downloaded goes to the download prompt instead.
 */
package com.jallano.chinesehigh.recite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jallano.chinesehigh.book.PlayerBookActivity;
import com.jallano.chinesehigh.common.Constants;

final class UnitClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final UnitReciteActivity activity;

	UnitClickListener(UnitReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		if (activity
				.isUnitDownloaded(activity.termIndex, position)) {
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.termIndexExtra,
					activity.termIndex);
			bundle.putInt(Constants.unitIndexExtra, position);
			{
				bundle.putString(Constants.unitNameExtra,
						activity.unitTitles[position]);
				// The stem has no extension: term 2, unit 5 gives storageDir + "2_5", the same
				// stem the activity builds its audio and pending paths from.
				bundle.putString("wordPath", activity.storageDir
						+ activity.termIndex + "_"
						+ position);
				bundle.putInt("wordRawId", activity.getUnitRawId(position));
				bundle.putInt("termTag", 3);// 标记必背篇
			}

			activity.startActivityAnimated(bundle,
					PlayerBookActivity.class);
		} else {
			activity.requestUnitDownload(position, false);
		}
	}
}
