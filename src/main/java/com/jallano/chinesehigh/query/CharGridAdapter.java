/*
 * Feeds a grid with a fixed set of single characters, one per cell, and reuses cell views through
 * a holder stored in each view's tag. Tapping a cell starts a search for that character in the
 * owning activity.
 */
package com.jallano.chinesehigh.query;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class CharGridAdapter extends BaseAdapter {

    final QueryActivity activity;

    /**
     * The grid size comes from this array's length. Each entry is one character, so a tap always
     * passes the length check in search.
     */
    String[] hints = new String[]{"以", "之", "为", "故", "乃", "固", "其", "而", "善", "然", "顾", "卒", "因", "夫", "于", "方", "安", "盖", "举", "是"};

    CharGridAdapter(final QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return hints.length;
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A new cell is inflated only when no recycled view is given. A recycled view already
        // carries its holder in its tag.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_query_gridview, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) view.findViewById(R.id.item_query_gridview_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.label.setText(hints[position]);
        // The listener is replaced on every bind because a recycled view may now show a different
        // position.
        view.setOnClickListener(new GridItemClickListener(this, position));
        return view;
    }
}
