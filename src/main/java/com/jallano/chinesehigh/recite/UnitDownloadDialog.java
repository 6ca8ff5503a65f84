package com.jallano.chinesehigh.recite;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class UnitDownloadDialog extends CommonDialog {
	final UnitReciteActivity activity;
	private final boolean forceRedownload;
	private final int unitIndex;

	UnitDownloadDialog(UnitReciteActivity activity, Context context,
			boolean forceRedownload, int unitIndex) {
		super(context);
		this.activity = activity;
		this.forceRedownload = forceRedownload;
		this.unitIndex = unitIndex;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		// 积分不足且下载次数已达上限时跳转到积分页面，否则下载
		if (!forceRedownload) {
			// Free while the count is below requiredCount. After that, points must cover one
			// pointsCost, matching the charge in downloadUnit. A forced re-download skips this
			// check.
			if (activity
					.getJuniorPoints() >= activity.pointsCost
					|| prefs.getInt(activity.pointsKey,
							0) < activity.requiredCount) {
				// 下载此单元
				activity
						.downloadUnitAsync(unitIndex,
								activity.termIndex, false, forceRedownload);
			} else {
				activity.handler.sendEmptyMessage(5);
			}
		} else {
			// 重新下载
			activity
					.downloadUnitAsync(unitIndex, activity.termIndex,
							false, forceRedownload);
		}
		dialog.cancel();
	}
}
