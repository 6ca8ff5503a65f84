/*
 * Handles the download-all button by checking the network and then free space. If both pass, it
 * works out the remaining size, resets the downloaded-byte count and shows a confirm dialog whose
 * wording depends on Wi-Fi.
 */
package com.jallano.chinesehigh.book;

import android.view.View;

import com.jallano.chinesehigh.common.CommonDialog;

final class DownloadClickListener implements View.OnClickListener {
   DownloadClickListener(UnitBookActivity unitbookactivity) {
	   activity = unitbookactivity;
	}

	public final void onClick(View view) {
		if (!activity.isNetworkAvailable()) {
			activity.showToast("网络连接失败");
		} else if (!activity.hasFreeSpace(30)) {
			activity.showToast("存储空间不足");
		} else {
			CommonDialog dialog =new DownloadConfirmDialog(this, activity.context);
			// totalBytes is set here, before the user confirms, because UnitDownloadTask later
			// sends it as the progress maximum for a download-all run.
			activity.totalBytes = activity.getRemainingSize();
			UnitBookActivity.resetDownloadedBytes(activity);
			String s;
			if (activity.isWifiConnected()) {
				s = "本册剩余单元文件总大小为："+ activity.formatSize((int) activity.totalBytes)+" ,当前为wifi网络，可放心下载。";
			} else {
				s = "本册剩余单元文件总大小为："+ activity.formatSize((int) activity.totalBytes)+" ,请留意手机流量。";
			}
			dialog.showCommon(s, "下载", "取消", false);
		}
	}


	final UnitBookActivity activity;

}
