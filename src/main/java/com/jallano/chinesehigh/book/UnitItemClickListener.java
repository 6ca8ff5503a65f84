/*
 * Opens a tapped unit when its files are complete, and otherwise starts downloading it.
 */
package com.jallano.chinesehigh.book;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jallano.chinesehigh.common.Constants;

final class UnitItemClickListener implements
	    android.widget.AdapterView.OnItemClickListener {
		UnitItemClickListener(UnitBookActivity unitbookactivity) {
			activity = unitbookactivity;
		}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (activity.isUnitComplete(activity.termIndex, i)) {
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.termIndexExtra, activity.termIndex);
			bundle.putInt(Constants.unitIndexExtra, i);
			bundle.putString(Constants.unitNameExtra, activity.unitNames[i]);
			bundle.putInt("termTag",0);
			// Flag 0 opens OnlyTextActivity with the alternate raw resource. Other units open in
			// the player with a path of baseDir plus term and unit, such as "2_5" for term 2, unit
			// 5.
			if (activity.unitDownloadFlags[activity.termIndex][i] == 0) {
	        	bundle.putInt("wordRawId", activity.getRawResourceAlt(i));
	        	activity.startActivityAnimated(bundle,OnlyTextActivity.class);
			} else {
			    bundle.putString("wordPath", activity.baseDir + activity.termIndex + "_" + i);
			    bundle.putInt("wordRawId", activity.getRawResource(i));
			    activity.startActivityAnimated(bundle,PlayerBookActivity.class);
			} 
		} else {
			// false requests a normal, unforced download.
			activity.startUnitDownload(i,false);
		}
	}

	final UnitBookActivity activity;
}
