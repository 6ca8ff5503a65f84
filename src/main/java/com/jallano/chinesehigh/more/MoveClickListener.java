/*
 * Click handler that shows a progress message, then runs MoveTask on a new thread so the copy
 * stays off the UI thread.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

final class MoveClickListener
		implements View.OnClickListener
{
	final MoveSdcardActivity activity;
	
	MoveClickListener(MoveSdcardActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View view)
	{
		activity.showProgress("数据迁移中，请稍候...");
		new Thread(new MoveTask(this)).start();
	}
}
