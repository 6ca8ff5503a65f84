/*
 * Handler for PointsActivity: on message 0 it dismisses the progress dialog and shows the current
 * value from getJuniorPoints, and it ignores other codes.
 */
package com.jallano.chinesehigh.more;

import android.os.Handler;
import android.os.Message;

final class PointsHandler
		extends Handler
{
	final PointsActivity activity;
	
	PointsHandler(PointsActivity _activity)
	{
		activity = _activity;

	}
	
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
			case 0:
				this.activity.dismissProgress();
				this.activity.pointsValueView
						.setText("当前积分值:" + this.activity.getJuniorPoints());
		}
	}
}
