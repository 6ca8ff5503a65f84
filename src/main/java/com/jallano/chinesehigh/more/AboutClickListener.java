/*
 * Click handler that asks its MoreInfoActivity to start AboutUsActivity, passing null as the first
 * argument.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

final class AboutClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	AboutClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		this.activity.startActivityFromParent(null, AboutUsActivity.class);
	}
}
