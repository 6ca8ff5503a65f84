/*
 * Worker-thread exact lookup of the activity's queryText. It stores the result in queryBean,
 * records the text in history, then sends message 12 so the handler shows either the result screen
 * or a not-found toast.
 */
package com.jallano.chinesehigh.idiom;

import com.jallano.chinesehigh.common.Constants;

/**
 * 精确查询线程，查询后将查询内容记入历史记录
 *
 */
final class IdiomExactQueryTask implements Runnable {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    /**
     * 构造函数
     *
     * @param activity 宿主
     */
    IdiomExactQueryTask(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        try {
            activity.queryBean = activity.database
                    .findIdiom(activity.queryText);

            String history = activity.prefs.getString(Constants.idiomHistoryKey,
                    null);

            // New text is prepended with an underscore, so history stays newest first. It is
            // written even when no idiom matched, and a text searched twice appears twice.
            if (history == null) {

                activity.prefs.edit()
                        .putString(Constants.idiomHistoryKey,
                                activity.queryText).commit();
            } else {
                activity.prefs.edit()
                        .putString(Constants.idiomHistoryKey,
                                activity.queryText + "_" + history).commit();
            }

        } catch (Exception exception) {
            // A failure still falls through to send message 12, so the user gets the not-found
            // toast.
            activity.queryBean = null;
        }

        // 12：精确查询完成
        activity.handler.obtainMessage(
                12).sendToTarget();
    }
}
