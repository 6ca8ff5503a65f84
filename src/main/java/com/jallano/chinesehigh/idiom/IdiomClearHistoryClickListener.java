/*
 * Opens a confirmation dialog when the clear-history link is tapped. The dialog reaches the
 * activity through this listener's activity field.
 */
package com.jallano.chinesehigh.idiom;

import android.view.View;

final class IdiomClearHistoryClickListener implements
        View.OnClickListener {

    final IdiomActivity activity;

    public IdiomClearHistoryClickListener(IdiomActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        new IdiomClearHistoryDialog(this, activity).showCommon("确定要清空"
                + "历史记录吗？", "确定", "取消", true);
    }
}
