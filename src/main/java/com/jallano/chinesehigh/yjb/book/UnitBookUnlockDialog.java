/*
 * Confirm handler for unlocking a whole book, starting a download of every unit of the current
 * book or sending message 5.
 */
package com.jallano.chinesehigh.yjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class UnitBookUnlockDialog extends CommonDialog
{
	final YjbDownloadAllListener owner;

	UnitBookUnlockDialog(YjbDownloadAllListener listener, Context context)
	{
		super(context);
		this.owner = listener;
	}

	@Override
	public final void onConfirm(Dialog dialog)
	{
		// A whole book costs twice pointsCost, e.g. pointsCost 10 needs at least 20 points; with
		// fewer points, the stored count must be below freeLimit and hasResourceFiles must be
		// false for the download to start, otherwise message 5 is sent.
		if (owner.activity.getJuniorPoints() < owner.activity.pointsCost * 2)
		{
			// 解锁一本书的费用是全单元的2倍费用
			if (prefs.getInt(owner.activity.countKey, 0) < owner.activity.freeLimit)
			{
				if (YjbUnitBookActivity.hasResourceFiles())
					owner.activity.messageHandler.sendEmptyMessage(5);
				else
					owner.activity.startDownloadThread(owner.activity.unitCounts[owner.activity.bookIndex], owner.activity.bookIndex, true, false);
			}
			else
				// 没有免费下载次数了
				owner.activity.messageHandler.sendEmptyMessage(5);
		}
		else
			//银币足够，全书解锁 
			owner.activity.startDownloadThread(
					owner.activity.unitCounts[owner.activity.bookIndex], owner.activity.bookIndex, true, false);
		// Runs after every branch, so the dialog closes whether or not a download started.
		dialog.cancel();
	}
}
