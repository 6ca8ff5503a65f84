package com.jallano.chinesehigh;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;
import com.jallano.chinesehigh.common.Constants;

import java.io.File;

/**
 * Asks before the audio of a 背诵篇目 cell (positions 9 to 13, recitation term position - 9) is
 * deleted, then deletes it on a worker thread as CacheCleanTask does and posts message 2.
 */
final class DeleteFilesDialog extends CommonDialog implements Runnable {
    final GroupExamPracticeActivity activity;
    private final int term;

    DeleteFilesDialog(GroupExamPracticeActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.term = position - 9;
    }

    public final void onConfirm(Dialog dialog) {
        dialog.cancel();
        activity.showProgress("文件删除中，请稍候...");
        new Thread(this).start();
    }

    public final void run() {
        for (int i = 0; i < activity.unitCounts[term]; i++) {
            File file = new File(Constants.wordDir + term + "_" + i + Constants.audioExt);
            if (!file.exists()) {
                file = new File(Constants.wordDir + term + "_" + i + Constants.pendingValue);
            }
            file.delete();
        }
        activity.handler.sendEmptyMessage(2);
    }
}
