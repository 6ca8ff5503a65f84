/*
 * Turns message codes posted by the download code into UI work on the handler's thread: 1 sizes
 * and shows the progress dialog, 2 updates progress, 5 opens PointsActivity, 11 refreshes the
 * download-all button and 13 ends a download round. For 13, arg1 is the unit index and obj holds
 * the downloadAll flag as text.
 */
package com.jallano.chinesehigh.recite;

import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.common.CommonDialog;
import com.jallano.chinesehigh.common.FileUtils;
import com.jallano.chinesehigh.more.PointsActivity;

final class ReciteHandler extends Handler {
	final UnitReciteActivity activity;
	
	ReciteHandler(UnitReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:
			if(msg.obj != null) {
				// obj is parsed from its text, so a boxed Long or Integer both work.
				this.activity.downloadDialog.setMax(Integer.valueOf(msg.obj.toString()).intValue());
			}

			if(this.activity.downloadDialog != null && !this.activity.downloadDialog.isShowing()) {
				// No bytes yet means the connection is still being made, so the tip says so
				// instead of showing progress.
				if(this.activity.downloadedBytes == 0) {
					this.activity.downloadDialog.updateProgress(0);
					this.activity.downloadDialog.setTip("服务器连接中，请稍候...");
				} else {
					this.activity.downloadDialog.updateProgress((int)this.activity.downloadedBytes);
					this.activity.downloadDialog.setTip("文件下载中，请稍候...");
				}

				this.activity.downloadDialog.show();
			}
			break;
		case 2:
			if(msg.obj != null) {
				this.activity.downloadDialog.updateProgress(Integer.valueOf(msg.obj.toString()).intValue());
				this.activity.downloadDialog.setTip("文件下载中，请稍候...");
			}
			break;
		case 5:
			this.activity.startActivityAnimated(null, PointsActivity.class);
			break;
		case 11:
			this.activity.updateDownloadAllButton();
			break;
		case 13:
			// failCount is raised by downloadUnit during the round, so zero means no downloadUnit
			// call of the round failed.
			if(this.activity.failCount == 0) {
				this.activity.refreshUnitList();
				this.activity.retryCount = 0;
				this.activity.showToast("下载成功");
			} else {
				// Reset before a retry starts, so the retry's result starts from zero failures.
				this.activity.failCount = 0;
				this.activity.retryCount = this.activity.retryCount + 1;
				// One automatic retry. After a first failure retryCount is 1 and the round reruns;
				// a second failure makes it 2, resets it and asks the user.
				if(this.activity.retryCount > 1) {
					this.activity.refreshUnitList();
					this.activity.retryCount = 0;
					CommonDialog dialog = new ResumeDownloadDialog(this.activity, this.activity, msg.arg1, Boolean.valueOf(msg.obj.toString()).booleanValue());
					if(Boolean.valueOf(msg.obj.toString()).booleanValue()) {
						dialog.showCommon("已下载（" + FileUtils.getPercent(this.activity.downloadedBytes, this.activity.totalBytes) + "），部分文件下载中断，点击下方按钮，可以继续下载。", "继续下载", "取消", false);
					} else {
						dialog.showCommon("已下载（" + FileUtils.getPercent(this.activity.downloadedBytes, this.activity.unitSizes[this.activity.termIndex][msg.arg1]) + "），部分文件下载中断，点击下方按钮，可以继续下载。", "继续下载", "取消", false);
					}
				} else {
					this.activity.downloadUnitAsync(msg.arg1, this.activity.termIndex, Boolean.valueOf(msg.obj.toString()).booleanValue(), false);
				}
			}

			this.activity.updateDownloadAllButton();
			break;
		default:
			break;
		}

	}
}
