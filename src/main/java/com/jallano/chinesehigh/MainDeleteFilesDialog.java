package com.jallano.chinesehigh;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

/**
 * Asks before a book's audio is deleted; CacheCleanTask deletes it on a worker thread.
 */
final class MainDeleteFilesDialog extends CommonDialog {
    final GroupMainActivity activity;
    private final int position;

    MainDeleteFilesDialog(GroupMainActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    public final void onConfirm(Dialog dialog) {
        dialog.cancel();
        activity.showProgress("文件删除中，请稍候...");
        new Thread(new CacheCleanTask(this, position)).start();
    }
}
