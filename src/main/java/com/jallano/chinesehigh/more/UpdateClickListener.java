/*
 * Click handler that asks the AppConnect instance for the activity's context to check for an app
 * update in that context.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

import cn.waps.AppConnect;

final class UpdateClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	UpdateClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		AppConnect.getInstance(this.activity.context).checkUpdate(
				this.activity.context);
	}
}
