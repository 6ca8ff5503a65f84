/*
 * OK-button handler for showCommon: passes the current dialog to onConfirm without closing it.
 */
package com.jallano.chinesehigh.common;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final CommonDialog outer;
	
	ConfirmClickListener(CommonDialog dialog){
		this.outer = dialog;
	}
	@Override
	public void onClick(View v) {
		outer.onConfirm(outer.dialog);
	}

}
