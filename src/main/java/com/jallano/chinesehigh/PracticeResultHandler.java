package com.jallano.chinesehigh;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2: DeleteFilesDialog has deleted a recitation term's files.
 */
final class PracticeResultHandler extends Handler {
    final GroupExamPracticeActivity activity;

    PracticeResultHandler(GroupExamPracticeActivity activity) {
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
