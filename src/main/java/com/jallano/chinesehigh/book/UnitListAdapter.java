/*
 * Builds unit list rows from the activity's unit names. A mark shows when a unit's files are
 * complete, and a tag shows when its download flag is not 0.
 */
package com.jallano.chinesehigh.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallano.chinesehigh.R;

final class UnitListAdapter extends BaseAdapter {
	UnitListAdapter(UnitBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		int size = 0;
		// Null names yield zero rows rather than failing.
		if (activity.unitNames == null) {
			return 0;
		} else {
			size = activity.unitNames.length;
		}
		return size;
	}

	@Override
	public final Object getItem(int i) {
		// Rows are built from position alone, so items and ids are not used.
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	//① holder 作用：用来存放实例化后的组件对象;
	//②第二个参数 convertView 作用：用来缓存将要废弃的View;
	//在重用ListView每行的布局时，避免出现不必要的定义对象（即findViewById()）。
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		UnitViewHolder viewHolder = null;

		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_unit, viewgroup, false);
			viewHolder = new UnitViewHolder();
			viewHolder.rightView =(ImageView) view.findViewById(R.id.item_right);
			viewHolder.tagView = (ImageView) view.findViewById(R.id.item_unit_tag);
			viewHolder.lineView = (ImageView)view.findViewById(R.id.item_unit_line);
			// The divider background and title color are applied once at inflation because they do
			// not depend on position.
			viewHolder.lineView.setBackgroundResource(activity.backgroundRes);
			viewHolder.titleView = (TextView) view.findViewById(R.id.item_unit_textview);
			viewHolder.titleView.setTextColor(activity.textColor);
			view.setTag(viewHolder);
		} else {
			viewHolder = (UnitViewHolder) view.getTag();
		}
		
		RelativeLayout.LayoutParams layoutParam=(RelativeLayout.LayoutParams)viewHolder.titleView.getLayoutParams();
		if (activity.isUnitComplete(activity.termIndex, i)) {
			viewHolder.rightView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the mark's space in the layout.
			viewHolder.rightView.setVisibility(View.INVISIBLE);
		}
		
		if (activity.unitDownloadFlags[activity.termIndex][i] == 0) {
			// GONE takes the tag out of the layout entirely.
			viewHolder.tagView.setVisibility(View.GONE);
		} else {
			viewHolder.tagView.setVisibility(View.VISIBLE);
		}
		// The left margin is reapplied on every bind from the unit_item_left_margin dimension,
		// which getDimension converts to pixels and the cast truncates to int.
		layoutParam.leftMargin = (int)activity.getResources().getDimension(R.dimen.unit_item_left_margin);
		viewHolder.titleView.setLayoutParams(layoutParam);
		viewHolder.titleView.setText(activity.unitNames[i]);

        return view;
	}

	final UnitBookActivity activity;
}
