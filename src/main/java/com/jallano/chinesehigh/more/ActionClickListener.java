/*
 * Click handler whose only job is to ask its MoreInfoActivity to show the change-IP dialog.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

final class ActionClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	ActionClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		activity.showChangeIpDialog();
	}
}
