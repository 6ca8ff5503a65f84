package com.jallano.chinesehigh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The 考试 grid: one cell per title, its position in the cell's tag. A tap opens the entry; a long
 * press on a 背诵篇目 cell (positions 9 to 13) offers to delete its audio. While showShiciNew,
 * the 诗词鉴赏 cells carry a "new" mark.
 */
final class PracticeGridAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    final GroupExamPracticeActivity activity;

    PracticeGridAdapter(GroupExamPracticeActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return activity.exampracticeTitles.length;
    }

    public final Object getItem(int position) {
        return activity.exampracticeTitles[position];
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_exam_grid, parent, false);
            convertView.setOnClickListener(this);
        }
        convertView.setTag(position);
        ((TextView) convertView.findViewById(R.id.item_exam_grid_tv)).setText(activity.exampracticeTitles[position]);
        convertView.findViewById(R.id.item_exam_grid_new).setVisibility(
                activity.showShiciNew && position > 14 ? View.VISIBLE : View.GONE);
        convertView.setOnLongClickListener(position > 8 && position < 14 ? this : null);
        return convertView;
    }

    public final void onClick(View v) {
        activity.openExamUnit((Integer) v.getTag());
    }

    public final boolean onLongClick(View v) {
        activity.confirmDeleteFiles((Integer) v.getTag());
        return true;
    }
}
