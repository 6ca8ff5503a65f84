/*
 * Handles a tap on the download-all button: it stops with a toast when there is no network or
 * hasFreeSpace(30) fails, otherwise resets the activity's byte counters and shows a confirmation
 * dialog whose text gives the book's remaining size plus a data-usage note that depends on Wi-Fi.
 */
package com.jallano.chinesehigh.sjb.book;

import android.view.View;

final class DownloadAllClickListener implements View.OnClickListener {

    final SjbUnitBookActivity activity;

    DownloadAllClickListener(final SjbUnitBookActivity sjbunitbookacivity) {
        super();
        this.activity = sjbunitbookacivity;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.activity.isNetworkAvailable()) {
            this.activity.showToast("网络连接失败");
        } else if (!SjbUnitBookActivity.hasFreeSpace(30)) {
            this.activity.showToast("存储空间不足");
        } else {
            DownloadAllConfirmDialog dialog = new DownloadAllConfirmDialog(this, this.activity.context);
            // Both counters must be set before confirming, because the handler later divides
            // downloadedBytes by totalBytes to show how far an interrupted batch got.
            this.activity.totalBytes = this.activity.getRemainingBytes();
            this.activity.downloadedBytes = 0;

            String contentString;
            if (this.activity.isWifiConnected()) {
                contentString = "本册剩余单元文件总大小为：" + SjbUnitBookActivity.formatSize((int) this.activity.totalBytes) + " ,当前为wifi网络，可放心下载。";
            } else {
                contentString = "本册剩余单元文件总大小为：" + SjbUnitBookActivity.formatSize((int) this.activity.totalBytes) + " ,请留意手机流量。";
            }
            dialog.showCommon(contentString, "下载", "取消", false);
        }
    }
}
