/*
 * Click handler that asks the AppConnect instance for the activity's context to show its more-apps
 * screen in that context.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

import cn.waps.AppConnect;

final class MoreAppsClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	MoreAppsClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View view)
	{
		AppConnect.getInstance(this.activity.context).showMore(
				this.activity.context);
	}
}
