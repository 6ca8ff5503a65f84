/*
 * Confirm dialog used when the data already sits at the target; confirming finishes the
 * MoveSdcardActivity reached through its MoveHandler.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class MoveDoneDialog
		extends CommonDialog
{
	final MoveHandler handler;
	
	MoveDoneDialog(MoveHandler _handler, Context context)
	{
		super(context);
		handler = _handler;
	}
	
	@Override
	public final void onConfirm(Dialog dialog)
	{
		this.handler.activity.finish();
	}
}
