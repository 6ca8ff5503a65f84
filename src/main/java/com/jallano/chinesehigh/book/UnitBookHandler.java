package com.jallano.chinesehigh.book;

import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.more.PointsActivity;

/**
 * Drives the download progress dialog and the unit list from messages posted by download tasks.
 */
final class UnitBookHandler extends Handler {
  UnitBookHandler(UnitBookActivity unitbookactivity) {
		super();
		activity = unitbookactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		int num;
		switch (message.what) {
		case 1: {
			if (message.obj != null) {
				num = Integer.valueOf(message.obj.toString());
				activity.downloadManager.setProgress(num);
			}
			if (activity.downloadManager != null
					&& !activity.downloadManager.isShowing()) {
				// While no bytes are known the dialog gets max 0 and a connecting message. Case 2
				// sets the real maximum later.
				if (activity.downloadedBytes == 0) {
					activity.downloadManager.setMax(0);
					activity.downloadManager.setMessage("服务器连接中，请稍候...");
				} else {
					activity.downloadManager
							.setMax((int) activity.downloadedBytes);
					activity.downloadManager.setMessage("文件下载中，请稍候...");
				}
				activity.downloadManager.show();
			}
			break;
		}
		case 2: {
			if (message.obj != null) {
				num = Integer.valueOf(message.obj.toString());
				activity.downloadManager.setMax(num);
				activity.downloadManager.setMessage("文件下载中，请稍候...");
			}
			break;
		}
		case 5: {
			activity.startActivityAnimated(null, PointsActivity.class);
			break;
		}
		case 11: {
			activity.updateDownloadAllButton();
			break;
		}
		case 13: {
			if (activity.failureCount == 0) {
				activity.refreshList();
				activity.showToast("下载成功");
			} else {
				// After failures, the first completion retries through startDownloadTask. The
				// second resets the counter and calls restartUnitDownload. arg1 and obj carry the
				// index and isAll flag sent by UnitDownloadTask.
				activity.downloadState++;
				if (activity.downloadState > 1) {
					activity.refreshList();
					activity.downloadState = 0;
					activity.restartUnitDownload(message.arg1, Boolean.valueOf(message.obj.toString()));
				} else {
					activity.startDownloadTask(message.arg1, activity.termIndex, Boolean.valueOf(message.obj.toString()), false);
				}
			}
			activity.updateDownloadAllButton();
			activity.refreshDownloadState();
			break;
		}
		}
	}

	final UnitBookActivity activity;

}
