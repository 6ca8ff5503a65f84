/*
 * Binds the unit list of the current book, drawing one row per entry in the activity's unitNames.
 * Each row shows the unit title, a completion mark when the activity reports the unit as
 * downloaded, and a pending tag whenever the unit's unitNeedsDownload flag is nonzero. Rows are
 * recycled through a UnitViewHolder kept in the view's tag.
 */
package com.jallano.chinesehigh.yjb.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class UnitAdapter extends BaseAdapter
{
	final YjbUnitBookActivity activity;

	public UnitAdapter(YjbUnitBookActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		// A null unitNames gives an empty list instead of a NullPointerException.
		return activity.unitNames == null ? 0 : activity.unitNames.length;
	}

	@Override
	public final Object getItem(int i)
	{
		// The click listeners work from the row position alone, so no item object or id is needed.
		return null;
	}

	@Override
	public final long getItemId(int i)
	{
		return 0L;
	}
	//单元列表
	@Override
	public final View getView(int position, View convertView, ViewGroup rootView)
	{
		UnitViewHolder unitViewHolder;
		if(convertView == null)   //第一次初始化
		{
			// Passing rootView with attachToRoot false lets the row take layout params from the
			// list without being added to it.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_unit, rootView, false);
			unitViewHolder = new UnitViewHolder();
			unitViewHolder.rightView = (ImageView)convertView.findViewById(R.id.item_right);
			unitViewHolder.lineView = (ImageView)convertView.findViewById(R.id.item_unit_line);
			// The line background and text colour are applied only when a row is first inflated,
			// so a recycled row keeps the values read at that moment.
			unitViewHolder.lineView.setBackgroundResource(activity.lineDrawable);
			unitViewHolder.tagView = (ImageView)convertView.findViewById(R.id.item_unit_tag);
			unitViewHolder.titleView = (TextView)convertView.findViewById(R.id.item_unit_textview);
			unitViewHolder.titleView.setTextColor(activity.textColor);
			convertView.setTag(unitViewHolder);
		}
		else
		{
			unitViewHolder = (UnitViewHolder) convertView.getTag();
		}
		// The title's params are edited in place and written back below so that the margin is
		// reset on every bind.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)unitViewHolder.titleView.getLayoutParams();
		if(activity.isUnitDownloaded(activity.bookIndex, position))
		{ 
			// INVISIBLE rather than GONE keeps the mark's space, so titles stay aligned whether or
			// not a unit is downloaded.
			unitViewHolder.rightView.setVisibility(View.VISIBLE);
		} else
		{
			unitViewHolder.rightView.setVisibility(View.INVISIBLE);
		}
		// Any nonzero flag shows the tag; GONE removes its space when the flag is 0.
		if(activity.unitNeedsDownload[activity.bookIndex][position] == 0)
			unitViewHolder.tagView.setVisibility(View.GONE);
		else
			unitViewHolder.tagView.setVisibility(View.VISIBLE);
		layoutParams.leftMargin = (int)activity.getResources().getDimension(R.dimen.unit_item_left_margin);
		unitViewHolder.titleView.setLayoutParams(layoutParams);
		unitViewHolder.titleView.setText(activity.unitNames[position]);
		return convertView;
	}
}
