/*
 * Applies worker-thread results to the idiom screen. It is built while IdiomActivity is being
 * constructed, so it uses that thread's looper, and handleMessage runs on the main thread where
 * views may be touched. Message 11 carries a prefix-search list in obj. Message 12 signals that
 * queryBean holds an exact result or null.
 */
package com.jallano.chinesehigh.idiom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * 消息处理器，处理模糊查询完成和精确查询完成的消息
 *
 */
final class IdiomMessageHandler extends Handler {

    /**
     * 宿主
     */
    final IdiomActivity activity;

    /**
     * 构造函数
     *
     * @param activity 宿主
     */
    IdiomMessageHandler(IdiomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
        // 模糊查询完成
        case 11: {
            if (msg.obj != null) {
                activity.queryResults = (ArrayList) msg.obj;
            } else {
                activity.queryResults = null;
            }
            // The list is made visible even when results are null, in which case it shows no rows.
            activity.queryListView.setVisibility(View.VISIBLE);
            activity.queryResultAdapter.notifyDataSetChanged();
            activity.queryListView.smoothScrollToPosition(0);
            activity.dismissProgress();

            // Clearing the flag lets the next text change start a new prefix search.
            activity.querying = false;

            break;
        }

        // 精确查询完成
        case 12: {
            // Clearing the box fires the text watcher, which empties queryResults through
            // onQueryTextChanged.
            activity.queryEdit.setText("");
            activity.queryListView.setVisibility(View.GONE);

            if (activity.queryBean == null) {
                activity.showToast("暂无该成语的相关信息");

            } else {
                Bundle bundle = new Bundle();
                // The bean travels to IdiomResultActivity under the key "bean", which that screen
                // reads back.
                bundle.putSerializable("bean", activity.queryBean);
                activity.startActivityFromParent(bundle,
                        IdiomResultActivity.class);
            }

            break;
        }

        default: {
            break;
        }
        }
    }
}
