/*
 * Handles a tap on a unit row: a downloaded unit opens in a text-only screen or a player screen,
 * chosen by its unitNeedsDownload flag, and a unit not yet downloaded opens the download dialog.
 */
package com.jallano.chinesehigh.yjb.book;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jallano.chinesehigh.book.OnlyTextActivity;
import com.jallano.chinesehigh.book.PlayerBookActivity;
import com.jallano.chinesehigh.common.Constants;

final class UnitItemClickListener
	implements AdapterView.OnItemClickListener
{
	final YjbUnitBookActivity activity;

	UnitItemClickListener(YjbUnitBookActivity unitbookactivity)
	{
		activity = unitbookactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		//判断是资源不必从网络获取
		if(activity.isUnitDownloaded(activity.bookIndex, position))
		{
			// Both target screens get book index, unit index, unit name and a termTag of 1.
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.termIndexExtra, activity.bookIndex);
			bundle.putInt(Constants.unitIndexExtra, position);
			bundle.putString(Constants.unitNameExtra, activity.unitNames[position]);
			bundle.putInt("termTag", 1);
			if(activity.unitNeedsDownload[activity.bookIndex][position] == 0 )
			{
				// Units whose flag is 0 are read from a bundled raw resource.
				bundle.putInt("wordRawId", activity.getUnitRawResourceId(position));
				activity.startActivityAnimated(bundle, OnlyTextActivity.class);
			}
			else
			{
				// Other units read files under storageDir named book_unit, e.g. book 2 unit 3
				// gives storageDir followed by "2_3".
				bundle.putString("wordPath", (new StringBuilder(String.valueOf(activity.storageDir)))
					.append(activity.bookIndex).append("_").append(position).toString());
				bundle.putInt("wordRawId", activity.getBookResourceId(position));
				activity.startActivityAnimated(bundle, PlayerBookActivity.class);
			}
		}
		else
		{
			// The false argument marks a first download, unlike the long-press path, which passes
			// true.
			activity.showDownloadDialog(position, false);
		}
	}
}
