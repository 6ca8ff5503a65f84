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
				activity.downloadDialog.setMax(num);
			}
			if (activity.downloadDialog != null
					&& !activity.downloadDialog.isShowing()) {
				// While no bytes are known the dialog starts at 0 with a connecting message.
				if (activity.downloadedBytes == 0) {
					activity.downloadDialog.updateProgress(0);
					activity.downloadDialog.setTip("服务器连接中，请稍候...");
				} else {
					activity.downloadDialog
							.updateProgress((int) activity.downloadedBytes);
					activity.downloadDialog.setTip("文件下载中，请稍候...");
				}
				activity.downloadDialog.show();
			}
			break;
		}
		case 2: {
			if (message.obj != null) {
				num = Integer.valueOf(message.obj.toString());
				activity.downloadDialog.updateProgress(num);
				activity.downloadDialog.setTip("文件下载中，请稍候...");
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
				activity.downloadState = 0;
				activity.showToast("下载成功");
			} else {
				// Cleared before a retry starts, so the retry's own failures are not wiped out.
				UnitBookActivity.resetFailureCount(activity);
				// After failures, the first completion retries through startDownloadTask. The
				// second resets the counter and shows the resume dialog. arg1 and obj carry the
				// index and isAll flag sent by UnitDownloadTask.
				activity.downloadState++;
				if (activity.downloadState > 1) {
					activity.refreshList();
					activity.downloadState = 0;
					UnitBookActivity.showResumeDialog(activity, message.arg1, Boolean.valueOf(message.obj.toString()));
				} else {
					activity.startDownloadTask(message.arg1, activity.termIndex, Boolean.valueOf(message.obj.toString()), false);
				}
			}
			activity.updateDownloadAllButton();
			break;
		}
		}
	}

	final UnitBookActivity activity;

}
