/*
 * Receives the completion message on the main thread. For what code 12 it shows the result the
 * worker stored on the activity, and it ignores other codes.
 */
package com.jallano.chinesehigh.query;

import android.os.Handler;
import android.os.Message;

final class QueryHandler extends Handler {

    final QueryActivity activity;

    QueryHandler(final QueryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 12:
                activity.showResult(activity.result);
                break;
            default:
                break;
        }
    }
}
