/*
 * Click listener for one history cell, holding the adapter and the cell's position.
 */
package com.jallano.chinesehigh.idiom;

import android.view.View;

final class IdiomHistoryCellClickListener implements View.OnClickListener {

    final IdiomHistoryAdapter adapter;

    private final int position;

    public IdiomHistoryCellClickListener(IdiomHistoryAdapter adapter,
            int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The entry is read at click time, so the position indexes whatever array the adapter
        // holds then.
        adapter.activity.search(adapter.history[position]);
    }
}
