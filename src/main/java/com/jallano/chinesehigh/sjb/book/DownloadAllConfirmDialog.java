/*
 * Confirms a download-all request and chooses between downloading and sending the user to the
 * points screen. When the junior point balance is below twice pointsCost and either the stored
 * download count has reached freeLimit or hasResourceFiles() is true, it posts message 5, which
 * the handler turns into a PointsActivity launch; otherwise it starts a download thread with
 * selectAll set and no forced redownload.
 */
package com.jallano.chinesehigh.sjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class DownloadAllConfirmDialog extends CommonDialog {

    final DownloadAllClickListener clickListener;

    DownloadAllConfirmDialog(final DownloadAllClickListener downloadallclicklistener, final Context context) {
        super(context);
        this.clickListener = downloadallclicklistener;
    }

    @Override
    public final void onConfirm(final Dialog dialog) {
        if (this.clickListener.activity.getJuniorPoints() < this.clickListener.activity.pointsCost * 2) {
            if (prefs.getInt(this.clickListener.activity.pointsKey, 0) >= this.clickListener.activity.freeLimit || SjbUnitBookActivity.hasResourceFiles()) {
                this.clickListener.activity.handler.sendEmptyMessage(5);
            } else {
                this.clickListener.activity.startDownloadThread(this.clickListener.activity.maxUnitArray[this.clickListener.activity.bookIndex], this.clickListener.activity.bookIndex, true, false);
            }
        } else {
            this.clickListener.activity.startDownloadThread(this.clickListener.activity.maxUnitArray[this.clickListener.activity.bookIndex], this.clickListener.activity.bookIndex, true, false);

        }
        // The dialog is closed on every path, after the thread has started or the message has been
        // posted.
        dialog.cancel();
    }
}
