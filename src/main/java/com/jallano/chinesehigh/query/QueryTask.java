/*
 * Runs one dictionary lookup off the main thread and stores the result on the activity before it
 * signals the handler.
 */
package com.jallano.chinesehigh.query;

final class QueryTask implements Runnable {

    final QueryActivity activity;

    QueryTask(final QueryActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void run() {
        try {
            activity.result = activity.dictionary.lookup(activity.query);
        } catch (Exception e) {
            activity.result = null;
        }
        // 12: 查询完成，由 QueryHandler 显示结果
        activity.handler.obtainMessage(12).sendToTarget();
    }
}
