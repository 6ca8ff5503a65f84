/*
 * Long press on a book row: it calls GroupMainActivity.confirmDeleteBook for its position and
 * returns true, which consumes the press.
 */
package com.jallano.chinesehigh;

import android.view.View;

final class MainItemLongClickListener implements View.OnLongClickListener {
    final GroupMainActivity activity;
    private final int position;

    MainItemLongClickListener(GroupMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final boolean onLongClick(View v) {
        activity.confirmDeleteBook(position);
        return true;
    }
}
