/*
 * Confirm handler for unlocking one unit, starting its download or sending message 5.
 */
package com.jallano.chinesehigh.yjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class UnitLockDialog extends CommonDialog
{
	final YjbUnitBookActivity activity;
	private final boolean isFree;
	private final int position;

	UnitLockDialog(YjbUnitBookActivity unitbookactivity, Context context, boolean flag, int unitIndex)
	{
		super(context);
		activity = unitbookactivity;
		isFree = flag;
		position = unitIndex;
	}

	@Override
	public final void onConfirm(Dialog dialog)
	{
		// Free units skip the points check; a paid unit needs pointsCost points, otherwise the
		// free count must be under freeLimit and hasResourceFiles false.
		if (!isFree && activity.getJuniorPoints() < activity.pointsCost)
		{
			// SharedPreferences.getInt(String, int): key名称, 如果存在的话就返回对应的值, 如果不存在的话就返回default
			if (prefs.getInt(activity.countKey, 0) < activity.freeLimit)
			{
				if (YjbUnitBookActivity.hasResourceFiles())
					activity.messageHandler.sendEmptyMessage(5);
				else
					activity.startDownloadThread(position, activity.bookIndex, false, isFree);
			}
			else
				// 已经没有免费的下载次数了
				activity.messageHandler.sendEmptyMessage(5);
		}
		else
			activity.startDownloadThread(position, activity.bookIndex, false, isFree);
		// Closes the dialog on every branch.
		dialog.cancel();
	}
}
