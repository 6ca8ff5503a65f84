/*
 * Feeds a list view with one row per entry of the activity's unitTitles. Line drawable, text
 * colour, current term and download state all come from the activity it was built with. Each row
 * shows the unit title, and shows the item_right image only when isUnitDownloaded reports that
 * unit as downloaded for the current term.
 */
package com.jallano.chinesehigh.recite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class UnitItemAdapter extends BaseAdapter{
	final UnitReciteActivity activity;
	UnitItemAdapter(UnitReciteActivity activity){
		this.activity=activity;
	}
	@Override
	public final int getCount() {
		// A null title array gives an empty list rather than an exception.
		return activity.unitTitles == null ? 0 : activity.unitTitles.length;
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
	public final View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Only freshly inflated rows look up their child views and apply the line drawable and
		// text colour. Recycled rows reuse the holder stored in the view's tag, so those settings
		// carry over.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.item_unit, parent, false);
			holder = new ViewHolder();
			holder.right = (ImageView) view.findViewById(R.id.item_right);
			holder.line=(ImageView) view.findViewById(R.id.item_unit_line);
			holder.line.setBackgroundResource(activity.lineDrawable);
			holder.text = (TextView) view.findViewById(R.id.item_unit_textview);
			holder.text.setTextColor(activity.textColor);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.text.getLayoutParams();
		if (activity.isUnitDownloaded(activity.termIndex, pos)) {
			holder.right.setVisibility(View.VISIBLE);
			lp.leftMargin=(int) activity.getResources().getDimension(R.dimen.unit_item_left_margin);
		}else{
			holder.right.setVisibility(View.GONE);
			lp.leftMargin=(int) activity.getResources().getDimension(R.dimen.unit_item_left_margin);
		}
		holder.text.setLayoutParams(lp);
		holder.text.setText(activity.unitTitles[pos]);
		return view;
	}
}
