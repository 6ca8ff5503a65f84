/*
 * Runs on the thread that created the activity's handler field and turns messages from download
 * code into UI changes, reading and resetting counters that live on the activity. Message 1 sets
 * the progress maximum and shows the dialog, 2 updates progress, 5 opens PointsActivity, 11
 * refreshes the download-all button, and 13 ends a download by reporting success, retrying once
 * automatically or offering to continue.
 */
package com.jallano.chinesehigh.sjb.book;

import android.os.Handler;
import android.os.Message;

import com.jallano.chinesehigh.common.FileUtils;
import com.jallano.chinesehigh.more.PointsActivity;

final class SjbUnitBookHandler extends Handler {
    final SjbUnitBookActivity activity;

    SjbUnitBookHandler(final SjbUnitBookActivity sjbunitbookacivity) {
    	super();
        this.activity = sjbunitbookacivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            default:
                break;

            case 1:
                if (msg.obj != null) {
                    // Parsing with Integer.valueOf(toString()) means obj must print as a whole
                    // number within int range; every unitSizes entry is below 4.5 million.
                    this.activity.downloadDialog.setMax(Integer.valueOf(msg.obj.toString()).intValue());
                }
                if (this.activity.downloadDialog != null && !this.activity.downloadDialog.isShowing()) {
                    // Zero means nothing has arrived yet in this run, so the tip says the server
                    // is being contacted; a resumed unit starts from the pending file's length
                    // instead.
                    if (this.activity.downloadedBytes == 0) {
                        this.activity.downloadDialog.updateProgress(0);
                        this.activity.downloadDialog.setTip("服务器连接中，请稍候...");
                    } else {
                        this.activity.downloadDialog.updateProgress((int) this.activity.downloadedBytes);
                        this.activity.downloadDialog.setTip("文件下载中，请稍候...");
                    }
                    this.activity.downloadDialog.show();
                }
                break;

            case 2:
                if (msg.obj != null) {
                    // obj is the running downloadedBytes total, so progress is absolute rather
                    // than a per-chunk delta.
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
                if (this.activity.failedCount == 0) {
                    this.activity.refreshUnitList();
                    this.activity.retryCount = 0;
                    this.activity.showToast("下载成功");
                } else {
                    // Cleared before a retry starts, so the retry counts its own failures from 0.
                    this.activity.failedCount = 0;
                    this.activity.retryCount++;
                    // Example: the first failed run raises retryCount from 0 to 1 and restarts the
                    // same download; if that also fails, retryCount becomes 2 and the user is
                    // asked instead, with retryCount back at 0.
                    if (this.activity.retryCount > 1) {
                        this.activity.refreshUnitList();
                        this.activity.retryCount = 0;
                        // arg1 carries the unit index and obj the selectAll flag as text; a
                        // batch's percentage is taken against totalBytes, a single unit's against
                        // its unitSizes entry.
                        UnitDownloadDialog dialog = new UnitDownloadDialog(this.activity, this.activity, msg.arg1, Boolean.valueOf(msg.obj.toString()).booleanValue());
                        String contentString;
                        if (Boolean.valueOf(msg.obj.toString()).booleanValue()) {
                            contentString = "已下载（" + FileUtils.getPercent(this.activity.downloadedBytes, this.activity.totalBytes)
                                    + "），部分文件下载中断，点击下方按钮，可以继续下载。";
                        } else {
                            contentString = "已下载（" + FileUtils.getPercent(this.activity.downloadedBytes, this.activity.unitSizes[this.activity.bookIndex][msg.arg1])
                                    + "），部分文件下载中断，点击下方按钮，可以继续下载。";
                        }
                        dialog.showCommon(contentString, "继续下载", "取消", false);
                    } else {
                        this.activity.startDownloadThread(msg.arg1, this.activity.bookIndex, Boolean.valueOf(msg.obj.toString()).booleanValue(), false);
                    }
                }
                // Runs after every outcome, so the button is hidden once no unit remains
                // undownloaded.
                this.activity.updateDownloadAllButton();
                break;
        }
    }
}
