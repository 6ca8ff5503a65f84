/*
 * Runs off the UI thread and turns the activity's mounted volume paths into list items, one per
 * path, each titled with the path and carrying its free-space text.
 */
package com.jallano.chinesehigh.more;

import com.jallano.chinesehigh.common.FileUtils;
import com.jallano.chinesehigh.a.ContentItem;

import java.util.ArrayList;

/**
 * MoreInfoActivity中读取各存储路径信息的异步任务
 * 
 */
final class LoadStoragePathsTask implements Runnable {
	final MoreInfoActivity activity;

	LoadStoragePathsTask(final MoreInfoActivity more) {
		super();
		this.activity = more;
	}

	@Override
	public final void run() {
		ArrayList<ContentItem> items = new ArrayList<ContentItem>();
		for (int m = 0; m < activity.sdcardPaths.size(); m++) {
			ContentItem item = new ContentItem();
			item.setTitle((String) activity.sdcardPaths.get(m));
			item.setBody(FileUtils.getFreeSpaceText((String) activity.sdcardPaths
					.get(m)));
			items.add(item);
		}
		// What 3 makes MoreInfoHandler open the path dialog on the handler's thread; an empty path
		// list still sends a non-null empty list.
		activity.handler.obtainMessage(3, items).sendToTarget();
	}
}
