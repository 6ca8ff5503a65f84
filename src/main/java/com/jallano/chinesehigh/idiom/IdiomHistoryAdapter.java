/*
 * Feeds the history grid from a String array set by the activity, newest entry first. Each cell
 * shows one entry, and tapping it runs an exact search for that text. The array may be null, which
 * shows an empty grid. The caller must call notifyDataSetChanged after setHistory.
 */
package com.jallano.chinesehigh.idiom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class IdiomHistoryAdapter extends BaseAdapter {

    final IdiomActivity activity;

    String[] history;

    public IdiomHistoryAdapter(IdiomActivity activity) {

        this.activity = activity;
    }

    public void setHistory(String[] history) {

        this.history = history;
    }

    @Override
    public int getCount() {

        // A null array, for example from loadHistory when nothing is stored, counts as zero cells.
        return history == null ? 0 : history.length;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IdiomHistoryViewHolder viewHolder = null;
        // Cells are recycled. The holder kept in the tag avoids looking the text view up again.
        if (convertView == null) {

            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_idom_history, parent, false);

            viewHolder = new IdiomHistoryViewHolder();

            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.item_idiom_history_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IdiomHistoryViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(history[position]);
        // A new listener is bound on every call because a recycled cell may now show a different
        // position.
        viewHolder.textView.setOnClickListener(new IdiomHistoryCellClickListener(
                this, position));

        return convertView;
    }
}
