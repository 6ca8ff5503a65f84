/*
 * Offers to continue an interrupted download: confirming closes the dialog and starts a new
 * download thread for the stored unit index and selectAll flag in the activity's current book,
 * never forcing a redownload, so partial files are kept.
 */
package com.jallano.chinesehigh.sjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class UnitDownloadDialog extends CommonDialog {
    final SjbUnitBookActivity activity;

    private final int unitIndex;

    private final boolean selectAll;

    UnitDownloadDialog(final SjbUnitBookActivity unitBookActivity,
            final Context context, final int unitIndex,
            final boolean selectAll) {
        super(context);
        this.activity = unitBookActivity;
        this.unitIndex = unitIndex;
        this.selectAll = selectAll;
    }

    @Override
    public final void onConfirm(final Dialog dialog) {
        dialog.cancel();
        this.activity.startDownloadThread(this.unitIndex, this.activity.bookIndex, this.selectAll, false);
    }
}
