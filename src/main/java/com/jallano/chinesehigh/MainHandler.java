package com.jallano.chinesehigh;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2: a screen's audio files have been deleted (CacheCleanTask for a book, DeleteFilesDialog
 * for a recitation term).
 */
class MainHandler extends Handler {
    final BaseActivity activity;

    MainHandler(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            activity.dismissProgress();
            activity.showToast("删除成功");
        }
    }
}
