/*
 * Click handler that opens a FeedbackDialog with the advice tip text and confirm and cancel
 * labels; confirming opens the feedback screen.
 */
package com.jallano.chinesehigh.more;

import android.view.View;

import com.jallano.chinesehigh.R;

final class FeedbackClickListener
		implements View.OnClickListener
{
	final MoreInfoActivity activity;
	
	FeedbackClickListener(MoreInfoActivity _activity)
	{
		activity = _activity;
	}
	
	public final void onClick(View v)
	{
		FeedbackDialog dialog = new FeedbackDialog(this, this.activity);
		dialog.showCommon(this.activity.getResources().getString(
				R.string.advice_tip), "只提建议", "取消", false);
	}
}
