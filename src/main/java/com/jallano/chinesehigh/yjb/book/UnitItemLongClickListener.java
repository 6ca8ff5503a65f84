/*
 * Long-pressing a downloaded unit whose flag is 1 opens the download dialog with true.
 */
package com.jallano.chinesehigh.yjb.book;

import android.view.View;
import android.widget.AdapterView;

final class UnitItemLongClickListener
	implements AdapterView.OnItemLongClickListener
{
	final YjbUnitBookActivity activity;

	UnitItemLongClickListener(YjbUnitBookActivity unitbookactivity)
	{
		activity = unitbookactivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
	{
		//需要下载 已经下载完成的单元
		if(activity.unitNeedsDownload[activity.bookIndex][position] == 1 && activity.isUnitDownloaded(activity.bookIndex, position))
			activity.showDownloadDialog(position, true);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}
