/*
 * Cancel button of the recharge dialog from PointsActivity; a click cancels that dialog without
 * starting a payment.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.view.View;

/**
 * 取消充值监听器
 * 
 */
final class PayCancelListener implements View.OnClickListener {
	final PointsActivity activity;

	private final Dialog dialog;

	PayCancelListener(final PointsActivity pay,final Dialog dg) {
		super();
		this.activity = pay;
		this.dialog = dg;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
