/*
 * Click handler that asks its MoreInfoActivity to start UseTipActivity, passing null as the first
 * argument.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

final class UseTipClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	UseTipClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		this.activity.startActivityFromParent(null, UseTipActivity.class);
	}
}
