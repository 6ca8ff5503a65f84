/*
 * Click handler for one storage row: closes the path dialog and moves the data to that row's
 * folder unless it is already the root.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

import com.jallano.chinesehigh.a.ContentItem;
import com.jallano.chinesehigh.common.Constants;

final class PathItemClickListener
		implements View.OnClickListener
{
	private final ContentItem item;
	final PathListAdapter adapter;
	
	PathItemClickListener(PathListAdapter _adapter, ContentItem _item)
	{
		adapter = _adapter;
		item = _item;
	}
	
	public final void onClick(View v)
	{
		adapter.activity.pathDialog.cancel();
		// Same rule as the adapter, e.g. title /mnt/sdcard gives /mnt/sdcard/chinese_senior.
		String path = item.getTitle() + "/" + "chinese_senior";
		// Choosing the current root only closes the dialog.
		if (!path.equals(Constants.dbDir))
		{
			MoreInfoActivity.startMoveFiles(adapter.activity, path);
		}
	}
}
