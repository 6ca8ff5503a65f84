/*
 * Tap on a book row at a fixed position; it forwards that position to GroupMainActivity.openBook.
 */
package com.jallano.chinesehigh;

import android.view.View;

final class MainItemClickListener implements View.OnClickListener {
    final GroupMainActivity activity;
    private final int position;

    MainItemClickListener(GroupMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(View v) {
        activity.openBook(position);
    }
}
