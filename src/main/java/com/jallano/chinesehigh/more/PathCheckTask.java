/*
 * Background task that copies the current data root to a given path, deletes the old root on
 * success, and reports to the activity's handler.
 */
package com.jallano.chinesehigh.more;

import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.FileUtils;

final class PathCheckTask
		implements Runnable
{
	private final String path;
	final MoreInfoActivity activity;
	
	PathCheckTask(MoreInfoActivity _activity,String _path)
	{
		activity = _activity;
		path = _path;
	}
	
	public final void run()
	{
		if(FileUtils.copyDirectory(Constants.dbDir, path))
		{
			FileUtils.deleteRecursively(Constants.dbDir);
			// Message 0 carries the new path as obj; failure sends 1 with no path.
			activity.handler.obtainMessage(0,path).sendToTarget();
		}
		else
		{
			activity.handler.sendEmptyMessage(1);
		}
	}
}
