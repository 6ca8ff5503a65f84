/*
 * Worker-thread prefix lookup of the activity's current queryText. Its list, or null, is sent as
 * message 11.
 */
package com.jallano.chinesehigh.idiom;

import java.util.ArrayList;

/**
 * 模糊查询线程，查询以输入内容开头的成语
 *
 */
final class IdiomFuzzyQueryTask implements Runnable {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    /**
     * 构造函数
     *
     * @param activity 宿主
     */
    IdiomFuzzyQueryTask(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        ArrayList results = null;

        // A failure leaves results null, but the message is still sent. The handler must receive
        // it to clear querying, otherwise no later prefix search would start.
        try {
            results = activity.database.findIdiomsByPrefix(activity.queryText);

        } catch (Exception exception) {
        }

        // 11：模糊查询完成
        activity.handler.obtainMessage(11,
                results).sendToTarget();
    }
}
