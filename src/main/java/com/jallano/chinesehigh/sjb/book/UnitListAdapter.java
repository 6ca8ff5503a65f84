/*
 * Supplies one row per unit name. Each row reuses a ViewHolder kept in the view's tag, so child
 * views are looked up only when a row is first inflated.
 */
package com.jallano.chinesehigh.sjb.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class UnitListAdapter extends BaseAdapter {
    final SjbUnitBookActivity activity;
    UnitListAdapter(SjbUnitBookActivity sjbUnitBookActivity) {
        activity=sjbUnitBookActivity;
    }

	public final int getCount() {
		// With null names the list is empty, so getView is never asked for a position.
		return activity.unitNames == null ? 0 : activity.unitNames.length;
	}

	public final Object getItem(int position) {
		// No item objects or ids are provided, so the listeners work from the position alone.
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a freshly inflated row sets the line background and text colour. Recycled rows keep
		// those values, which are the same for every row.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_unit, viewGroup, false);
			holder = new ViewHolder();

			holder.rightIcon = (ImageView) view.findViewById(R.id.item_right);
			holder.lineIcon = (ImageView) view.findViewById(R.id.item_unit_line);
			holder.lineIcon.setBackgroundResource(activity.lineRes);
			holder.tagIcon = (ImageView) view.findViewById(R.id.item_unit_tag);
			holder.textView = (TextView) view.findViewById(R.id.item_unit_textview);
			holder.textView.setTextColor(activity.textColor);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// This cast requires the text view's parent in item_unit to be a RelativeLayout.
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) holder.textView.getLayoutParams();
		// Both branches set visibility on every bind, because a recycled row keeps the previous
		// row's state. INVISIBLE keeps the icon's space; GONE removes it.
		if (activity.isUnitDownloaded(activity.bookIndex, position)) {
			holder.rightIcon.setVisibility(View.VISIBLE);
		} else {
			holder.rightIcon.setVisibility(View.INVISIBLE);
		}
		// Any nonzero flag shows the tag icon. GONE lets the layout reclaim its space.
		if (activity.unitNeedsDownload[activity.bookIndex][position] == 0) {
			holder.tagIcon.setVisibility(View.GONE);
		} else {
			holder.tagIcon.setVisibility(View.VISIBLE);
		}
		// The left margin is reapplied on every bind from the dimension resource.
		layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.unit_item_left_margin);
		holder.textView.setLayoutParams(layoutParams);
		holder.textView.setText(activity.unitNames[position]);
		return view;
	}
}
