/*
 * Lists storage locations held as ContentItem entries, showing each title and body and marking the
 * row whose chinese_senior folder is the current data root. Each row gets its own
 * PathItemClickListener, which moves the data there when tapped.
 */
package com.jallano.chinesehigh.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.a.ContentItem;
import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

final class PathListAdapter
		extends BaseAdapter
{
	final MoreInfoActivity activity;
	/**
	 * Raw list of ContentItem; it stays null until setItems is called.
	 */
	private ArrayList items;
	
	PathListAdapter(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void setItems(ArrayList _items)
	{
		items = _items;
	}
	
	public final int getCount()
	{
		// A null list counts as zero rows, so the list can be shown before any paths load.
		return this.items == null ? 0 : this.items.size();
	}
	
	public final Object getItem(int position)
	{
		// The adapter does not expose items or ids; rows are built straight from the list in
		// getView.
		return null;
	}
	
	public final long getItemId(int position)
	{
		return 0;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(this.activity.context).inflate(
				R.layout.item_path_listview, null);
		TextView titleTV = (TextView) convertView
				.findViewById(R.id.item_path_tv);
		TextView bodyTV = (TextView) convertView
				.findViewById(R.id.item_size_tv);
		ImageView selectIV = (ImageView) convertView
				.findViewById(R.id.item_path_select);
		RelativeLayout pathLayout = (RelativeLayout) convertView
				.findViewById(R.id.item_path_layout);
		final ContentItem item = (ContentItem) this.items.get(position);
		titleTV.setText(item.getTitle());
		bodyTV.setText(item.getBody());
		// The target folder is the title plus /chinese_senior, compared with Constants.dbDir to
		// mark the current root.
		String path = item.getTitle() + "/" + "chinese_senior";
		if (path.equals(Constants.dbDir))
		{
			selectIV.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the icon's layout space on unmarked rows.
			selectIV.setVisibility(View.INVISIBLE);
		}
		// The listener is attached to the whole row layout, not only the text.
		pathLayout.setOnClickListener(new PathItemClickListener(this, item));
		return convertView;
	}
}
