package com.jallano.chinesehigh.sjb.book;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

/**
 * Shown after repeated failure. Confirming restarts the same unit with the same flag on a new
 * thread.
 */
final class UnitDownloadDialog extends CommonDialog {
    final SjbUnitBookActivity activity;

    private final int unitIndex;

    private final boolean resume;

    UnitDownloadDialog(final SjbUnitBookActivity unitBookActivity,
            final Context context1, final int unitIndex,
            final boolean resume) {
        super(context1);
        this.activity = unitBookActivity;
        this.unitIndex = unitIndex;
        this.resume = resume;
    }

    @Override
    public final void onConfirm(final Dialog dialog1) {
        dialog1.cancel();
        this.activity.startDownloadThread(this.unitIndex, this.activity.bookIndex, this.resume, false);
    }
}
