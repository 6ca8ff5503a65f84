/*
 * Runs off the UI thread and sends exactly one message to the activity's handler: 2 if the target
 * equals the current root, 0 after copy and delete, 1 if copying fails.
 */
package com.jallano.chinesehigh.more;

import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.FileUtils;

final class MoveTask
		implements Runnable
{
	final MoveClickListener listener;
	
	MoveTask(MoveClickListener _listener)
	{
		listener = _listener;
	}
	
	public final void run()
	{
		if (Constants.dbDir
				.equals(this.listener.activity.targetPath))
		{
			this.listener.activity.handler
					.sendEmptyMessage(2);
		}
		else if (FileUtils.copyDirectory(Constants.dbDir,
				this.listener.activity.targetPath))
		{
			// The old root is deleted only after a successful copy, so a failed copy leaves the
			// source intact.
			FileUtils.deleteRecursively(Constants.dbDir);
			this.listener.activity.handler
					.sendEmptyMessage(0);
		}
		else
		{
			this.listener.activity.handler
					.sendEmptyMessage(1);
		}
	}
}
