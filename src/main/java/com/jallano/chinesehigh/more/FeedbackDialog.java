/*
 * Confirm dialog whose confirm action closes it and opens the AppConnect feedback screen, using
 * the context of the activity reached through its listener.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.content.Context;

import cn.waps.AppConnect;

import com.jallano.chinesehigh.common.CommonDialog;

final class FeedbackDialog
		extends CommonDialog
{
	final FeedbackClickListener listener;
	
	FeedbackDialog(FeedbackClickListener _listener, Context context)
	{
		super(context);
		listener = _listener;
	}
	
	@Override
	public final void onConfirm(Dialog dialog)
	{
		// The dialog is cancelled first so it does not stay over the feedback screen.
		dialog.cancel();
		AppConnect
				.getInstance(this.listener.activity.context)
				.showFeedback(this.listener.activity.context);
	}
}
