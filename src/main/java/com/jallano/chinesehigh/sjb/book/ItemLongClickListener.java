/*
 * A long press offers the download dialog with flag true, but only for units whose flag is 1 and
 * that already count as downloaded. Returning true consumes the press.
 */
package com.jallano.chinesehigh.sjb.book;

import android.view.View;
import android.widget.AdapterView;

/**
 * 课程列表的长点击事件的监听器
 *
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SjbUnitBookActivity activity;
    ItemLongClickListener(SjbUnitBookActivity sjbUnitBookActivity) {
        activity = sjbUnitBookActivity;
    }

	/**
	 * 重载自 OnItemLongClickListener
	 */
	public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		if (activity.unitNeedsDownload[activity.bookIndex][i] == 1) {
			if(activity.isUnitDownloaded(activity.bookIndex, i)){
				activity.showDownloadDialog(i, true);
			}
		}
		return true;
	}
}
