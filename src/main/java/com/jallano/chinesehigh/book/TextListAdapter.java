/*
 * Builds one row for each entry in the activity's lines list, reusing recycled row views through
 * an ItemViewHolder stored as the view tag. Lines beginning with "[" are styled apart from body
 * text.
 */
package com.jallano.chinesehigh.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class TextListAdapter extends BaseAdapter {

	final OnlyTextActivity activity;
	
	TextListAdapter(OnlyTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		// A null list, as before loading finishes, gives zero rows, so getView is never asked to
		// index into it.
		return this.activity.lines == null ? 0 : this.activity.lines.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// A fresh row is inflated once and its TextView is looked up once; a recycled row takes
		// the holder from its tag instead.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.item_book_only_text, parent, false);
			convertView.setTag(holder);
			holder.label = (TextView) convertView
					.findViewById(R.id.item_textview);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		String paragraph = (String) this.activity.lines.get(position);
		// Bracketed lines get "]" appended, the blue color, a size two below fontSize (17 gives
		// 15) and no top padding. Other lines use the activity's textColor, the full fontSize and
		// paddingTop.
		if (paragraph.startsWith("[")) {
			holder.label.setText(paragraph + "]");
			holder.label.setTextColor(activity.getResources().getColor(R.color.common_blue_color));
			holder.label.setTextSize(this.activity.fontSize - 2);
			holder.label
					.setPadding(this.activity.paddingLeft, 0, this.activity.paddingLeft, 0);
		} else {
			holder.label.setText(paragraph);
			holder.label.setTextColor(this.activity.textColor);
			holder.label.setTextSize(this.activity.fontSize);
			holder.label.setPadding(this.activity.paddingLeft, this.activity.paddingTop, this.activity.paddingLeft, 0);
		}
		return convertView;
	}
}
