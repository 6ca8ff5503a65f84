/*
 * Feeds the unit titles of ExamExplainUnitActivity into its ListView, one row per title. It builds
 * each row view once and reuses it through UnitViewHolder. The row colours come from the activity
 * fields set in onCreate.
 */
package com.jallano.chinesehigh.explain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class UnitAdapter extends BaseAdapter {
	final ExamExplainUnitActivity activity;

	UnitAdapter(final ExamExplainUnitActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		// A null title array gives an empty list instead of a crash.
		return activity.unitTitles == null ? 0 : activity.unitTitles.length;
	}

	public Object getItem(int position) {
		// The click listener works from positions only, so no item object or id is needed.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final UnitViewHolder holder;
		// Colour and divider are applied only when a row is first inflated, since every recycled
		// row already has them.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_unit, parent, false);
			holder = new UnitViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_unit_textview);
			holder.title.setTextColor(activity.textColor);
			holder.line = (ImageView) convertView.findViewById(R.id.item_unit_line);
			holder.line.setBackgroundResource(activity.lineDrawableRes);
			convertView.setTag(holder);
		} else {
			holder = (UnitViewHolder) convertView.getTag();
		}
		
		//设置左边距
		RelativeLayout.LayoutParams reLp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
		// The left margin is set again on every bind, so all rows share the same indent.
		reLp.leftMargin = (int) activity.getResources().getDimension(R.dimen.unit_item_left_margin);
        holder.title.setLayoutParams(reLp);
		
		holder.title.setText(activity.unitTitles[position]);
		return convertView;
	}

}
