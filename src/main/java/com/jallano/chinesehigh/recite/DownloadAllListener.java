/*
 * Handles the download-all button. With no network or a failed hasFreeSpace(30) it shows a toast;
 * otherwise it primes the activity's byte counters and shows a PointsCheckDialog, whose message
 * differs only by Wi-Fi state.
 */
package com.jallano.chinesehigh.recite;

import android.view.View;

import com.jallano.chinesehigh.common.CommonDialog;

final class DownloadAllListener implements View.OnClickListener {
	final UnitReciteActivity activity;

	DownloadAllListener(UnitReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.isNetworkAvailable()) {
			activity.showToast("网络连接失败");
		} else if (!UnitReciteActivity.hasFreeSpace(30)) {
			activity.showToast("存储空间不足");
		} else {
			CommonDialog dialog = new PointsCheckDialog(this,
					activity.context);
			// Set before any download starts, because ReciteHandler reads totalBytes for the
			// download-all resume percentage.
			activity.totalBytes = activity.getRemainingDownloadSize();
			activity.downloadedBytes = 0;
			String msg = "";
			if (activity.isWifiConnected()) {
				msg = "本册剩余单元文件总大小为："
						+ UnitReciteActivity.formatSize((int) activity.totalBytes)
						+ " ,当前为wifi网络，可放心下载。";
			} else {
				msg = "本册剩余单元文件总大小为："
						+ UnitReciteActivity.formatSize((int) activity.totalBytes)
						+ " ,请留意手机流量。";
			}
			dialog.showCommon(msg, "下载", "取消", false);
		}
	}
}
