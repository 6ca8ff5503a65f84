/*
 * Click handler that cancels the activity's pathDialog, which must already exist when the click
 * arrives.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

final class CancelClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	CancelClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		activity.pathDialog.cancel();
	}
}
