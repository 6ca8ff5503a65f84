/*
 * Confirm dialog shown after a real move; confirming finishes the MoveSdcardActivity reached
 * through its MoveHandler, as MoveDoneDialog does.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.content.Context;

import com.jallano.chinesehigh.common.CommonDialog;

final class MoveSuccessDialog
		extends CommonDialog
{
	final MoveHandler handler;
	
	MoveSuccessDialog(MoveHandler _handler, Context context)
	{
		super(context);
		handler = _handler;
	}
	
	@Override
	final public void onConfirm(Dialog dialog)
	{
		this.handler.activity.finish();
	}
}
