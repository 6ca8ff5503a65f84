/*
 * Click handler bound to one grid cell. It reads the character at its stored position from the
 * adapter's array and passes it to the activity's search.
 */
package com.jallano.chinesehigh.query;

import android.view.View;

final class GridItemClickListener implements View.OnClickListener {

    final CharGridAdapter adapter;

    private final int position;

    GridItemClickListener(final CharGridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        adapter.activity.search(adapter.hints[position]);
    }
}
