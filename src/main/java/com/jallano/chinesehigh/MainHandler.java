package com.jallano.chinesehigh;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2: CacheCleanTask has deleted a book's files.
 */
final class MainHandler extends Handler {
    final GroupMainActivity activity;

    MainHandler(GroupMainActivity activity) {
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
